package app.bridge;

/**
 * A one-argument function.
 */
public interface Invoker {
    Object invoke(Object value);
}
