/*
 * Holds shared, already-completed results for callers that need one.
 */
package app.futures;

import app.camera.FutureAdapter;
import app.future.PendingResult;

/**
 * Ready-made results.
 */
public final class FutureUtils {
    /** Already completed with null. */
    public static final PendingResult IMMEDIATE_NULL = FutureAdapter.getFuture(completer -> completer.set(null));

    /**
     * Only the static members are used.
     */
    private FutureUtils() {
    }
}
