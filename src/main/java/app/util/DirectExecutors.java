package app.util;

import java.util.concurrent.Executor;

/**
 * Executors that run the task on the calling thread.
 */
public final class DirectExecutors {
    private DirectExecutors() {
    }

    public static Executor direct() {
        return Runnable::run;
    }
}
