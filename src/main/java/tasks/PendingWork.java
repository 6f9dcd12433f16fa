package tasks;

/**
 * Work to be run once.
 */
public interface PendingWork {
    void execute();
}
