package selector;

/**
 * A task to run.
 */
public interface PendingTask {
    void execute();
}
