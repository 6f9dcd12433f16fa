package camera;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * The camera executor: runs tasks on its service, which is shut down once under lock.
 */
public final class ManagedExecutor implements Executor {
    public final Object lock = new Object();
    public final ExecutorService service;

    public ManagedExecutor(ExecutorService service) {
        this.service = service;
    }

    @Override
    public void execute(Runnable task) {
        service.execute(task);
    }
}
