package events;

/**
 * An event to send: its payload and its priority.
 */
public final class LoggedEvent {
    public final Object payload;
    public final EventPriority priority;

    public LoggedEvent(Object payload, EventPriority priority) {
        this.payload = payload;
        this.priority = priority;
    }
}
