/*
 * Forwards a font load's typeface or error to the listener, then shuts the load's executor down.
 */
package provider;

import android.graphics.Typeface;

import font.FontLoadListener;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Passes a font load's outcome to the listener, then shuts the load's executor down.
 */
public class ResultHandler {
    public final FontLoadListener listener;
    public final ThreadPoolExecutor executor;

    public ResultHandler(FontLoadListener listener, ThreadPoolExecutor executor) {
        this.listener = listener;
        this.executor = executor;
    }

    public void onLoaded(Typeface typeface) {
        try {
            listener.onLoaded(typeface);
        } finally {
            executor.shutdown();
        }
    }

    public void onFailed(Throwable error) {
        try {
            listener.onFailed(error);
        } finally {
            executor.shutdown();
        }
    }
}
