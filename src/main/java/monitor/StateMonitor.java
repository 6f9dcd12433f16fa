package monitor;

/**
 * A tracker and the lock it is refreshed under.
 */
public class StateMonitor {
    public final Object lock = new Object();
    public final StateTracker tracker;

    public StateMonitor(StateTracker tracker) {
        this.tracker = tracker;
    }
}
