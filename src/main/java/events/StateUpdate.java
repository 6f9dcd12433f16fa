package events;

/**
 * A state change handed to an ActionHandler.
 */
public final class StateUpdate {
}
