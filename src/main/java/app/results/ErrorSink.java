package app.results;

/**
 * Receives an error message.
 */
public interface ErrorSink {
    void fail(String message);
}
