package capture;

/**
 * Handles a capture result.
 */
public interface DetachableRunner {
    void handleResult(ResultHolder result);
}
