package scanner;

import android.os.SystemClock;
import android.util.Log;

import com.google.mlkit.vision.barcode.ZoomSuggestionOptions;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Auto-zoom of the scanner: applies zoom ratios through the callback and remembers the last one
 * and when it was applied. state is 2 while auto-zoom runs; resetFuture is the scheduled reset.
 */
public final class AutoZoomController {
    public static final ZoomLogger logger = new ZoomLogger();

    public final Object lock = new Object();
    public final AtomicBoolean closed = new AtomicBoolean();
    public final ZoomSuggestionOptions.ZoomCallback callback;
    public final Options options;
    public int state;
    public Future resetFuture;
    public float currentZoom = 1.0f;
    private long zoomTime = SystemClock.elapsedRealtime();

    public AutoZoomController(ZoomSuggestionOptions.ZoomCallback callback, Options options) {
        this.callback = callback;
        this.options = options;
    }

    public long elapsedSinceZoom() {
        return SystemClock.elapsedRealtime() - zoomTime;
    }

    /**
     * Applies the ratio; only a ratio the callback accepted becomes the current zoom.
     */
    public void setZoom(float ratio, ZoomEvent event, Object extra) {
        if (callback.setZoom(ratio)) {
            currentZoom = ratio;
            zoomTime = SystemClock.elapsedRealtime();
            logger.debug("AutoZoom", event + ": zoom = " + ratio);
        }
    }

    /**
     * autoResetDelay: milliseconds after the last zoom before it is reset to 1.
     */
    public static final class Options {
        public final long autoResetDelay;

        public Options(long autoResetDelay) {
            this.autoResetDelay = autoResetDelay;
        }
    }

    /**
     * Debug log of the auto-zoom.
     */
    public static final class ZoomLogger {
        public void debug(String tag, String message) {
            Log.d(tag, message);
        }
    }
}
