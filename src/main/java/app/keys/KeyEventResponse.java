package app.keys;

/**
 * Told whether the framework handled a key event.
 */
public interface KeyEventResponse {
    void onHandled(boolean handled);
}
