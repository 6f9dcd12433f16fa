package functions;

/**
 * A Callback that maps one value to another.
 */
public interface Transform extends Callback {
}
