package monitor;

/**
 * Something whose state is read again on refresh().
 */
public interface StateTracker {
    void refresh();
}
