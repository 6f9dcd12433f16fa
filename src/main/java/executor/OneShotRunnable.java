package executor;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs its delegate at most once; clearing the delegate first cancels it.
 */
public class OneShotRunnable implements Runnable {
    public final AtomicReference<Runnable> delegate;

    public OneShotRunnable(Runnable delegate) {
        this.delegate = new AtomicReference<>(delegate);
    }

    @Override
    public void run() {
        Runnable task = delegate.getAndSet(null);
        if (task != null) {
            task.run();
        }
    }
}
