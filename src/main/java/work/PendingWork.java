package work;

/**
 * Work to run.
 */
public interface PendingWork {
    void run();
}
