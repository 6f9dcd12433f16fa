package surfaces;

/**
 * Handles a value handed to it.
 */
public interface ActionHandler {
    void handle(Object value);
}
