package app.util;

import android.util.Log;

/**
 * Logging of the event transport under tags with a common prefix.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static String tag(String name) {
        return "Transport." + name;
    }

    public static void error(String name, String message, Throwable error) {
        Log.e(tag(name), message, error);
    }

    /**
     * The message is formatted only when debug logging is enabled for the tag.
     */
    public static void debug(String name, String format, Object arg) {
        String tag = tag(name);
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(format, arg));
        }
    }
}
