package channel;

import android.os.Handler;

import executor.OneShotRunnable;

/**
 * Posts a task once on a Handler; CaseRunnable case 6 cancels it.
 */
public class MainThreadPoster {
    public final OneShotRunnable pendingCallback;
    public final Handler handler;

    public MainThreadPoster(Handler handler, Runnable task) {
        this.handler = handler;
        this.pendingCallback = new OneShotRunnable(task);
        handler.post(pendingCallback);
    }
}
