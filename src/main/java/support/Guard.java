package support;

import android.os.Looper;

/**
 * Thread checks.
 */
public final class Guard {
    private Guard() {
    }

    /**
     * Throws IllegalStateException unless called on the main thread.
     */
    public static void check() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
