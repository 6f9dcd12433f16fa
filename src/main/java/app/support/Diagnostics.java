package app.support;

import android.util.Log;

/**
 * Reports an object that was left to be released.
 */
public final class Diagnostics {
    private Diagnostics() {
    }

    public static void report() {
        Log.w("Diagnostics", "A resource was not released");
    }
}
