package surfaces;

import android.util.Log;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A surface handed to the camera, counted from creation until terminationFuture completes.
 */
public final class TitledFill {
    /** Surfaces made and not yet terminated. */
    public static final AtomicInteger totalCount = new AtomicInteger();
    /** Surfaces now in use. */
    public static final AtomicInteger usedCount = new AtomicInteger();

    public final Object lock = new Object();
    public final Future terminationFuture;
    public boolean closed;
    public int useCount;

    public TitledFill(Future terminationFuture) {
        this.terminationFuture = terminationFuture;
        logCounts(totalCount.incrementAndGet(), usedCount.get(), "Surface created");
    }

    public void logCounts(int total, int used, String message) {
        Log.d("DeferrableSurface", message + "[total_surfaces=" + total + ", used_surfaces=" + used + "](" + this + ")");
    }
}
