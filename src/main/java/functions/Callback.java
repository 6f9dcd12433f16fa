package functions;

/**
 * A one-argument function: invoke(value) returns the result.
 */
public interface Callback {
    Object invoke(Object value);
}
