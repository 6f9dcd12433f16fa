package bridge;

/**
 * A failed scan and its message.
 */
public final class ScanFailure {
    public final String message;

    public ScanFailure(String message) {
        this.message = message;
    }
}
