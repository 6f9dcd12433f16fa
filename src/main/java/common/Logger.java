/*
 * Passes messages unchanged to android.util.Log. The warn and error forms also log the Throwable's
 * stack trace.
 */
package common;

import android.util.Log;

/**
 * Static logging through android.util.Log.
 */
public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
