package app.encoding;

/**
 * Thrown when a value cannot be encoded, for example when no encoder is known for its type.
 */
public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
