package app.lazy;

/**
 * A value computed on first use.
 */
public interface LazyValue {
    boolean isInitialized();

    Object getValue();
}
