package event;

/**
 * The context an event is sent in.
 */
public final class Context {
}
