package support;

import android.util.Log;

/**
 * Error log of the camera code.
 */
public final class ShapeKindCompanion {
    private ShapeKindCompanion() {
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
