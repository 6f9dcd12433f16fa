package app.scanner;

/**
 * Receives a scan result.
 */
public interface ResultSink {
    void accept(Object result);
}
