package app.functions;

/**
 * A one-argument function with no result (returns null).
 */
public interface VoidFunction {
    Object applyVoid(Object value);
}
