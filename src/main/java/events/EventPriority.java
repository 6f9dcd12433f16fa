package events;

/**
 * How urgently a logged event is delivered.
 */
public enum EventPriority {
    DEFAULT
}
