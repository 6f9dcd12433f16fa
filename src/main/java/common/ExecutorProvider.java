package common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Executors callbacks run on by default.
 */
public final class ExecutorProvider {
    private ExecutorProvider() {
    }

    /**
     * Posts to the main thread.
     */
    public static Executor defaultExecutor() {
        return new Handler(Looper.getMainLooper())::post;
    }
}
