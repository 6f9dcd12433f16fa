package executor;

import java.util.ArrayDeque;

/**
 * Runs its queued tasks one at a time in order (the drain loop is CaseRunnable case 7). The queue
 * is also the lock for state and runCount.
 */
public class SerialTaskExecutor {
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public WorkerState state = WorkerState.IDLE;
    /** Counts the drains that claimed the executor. */
    public long runCount;
}
