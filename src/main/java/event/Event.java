package event;

/**
 * An event to send, addressed to a backend by name.
 */
public final class Event {
    public final String backendName;

    public Event(String backendName) {
        this.backendName = backendName;
    }
}
