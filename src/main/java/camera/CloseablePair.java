package camera;

/**
 * Something to close.
 */
public interface CloseablePair {
    void close();
}
