package app.future;

import java.util.concurrent.Executor;

/**
 * A result that comes later; each listener runs on its executor once it is there.
 */
public interface PendingResult {
    void addListener(Executor executor, Runnable listener);
}
