package app.util;

import android.util.Log;

/**
 * Log level gates of the camera code.
 */
public final class LogConfig {
    private LogConfig() {
    }

    public static boolean isErrorEnabled() {
        return Log.isLoggable("CXCP", Log.ERROR);
    }
}
