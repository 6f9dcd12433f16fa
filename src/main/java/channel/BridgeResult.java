package channel;

/**
 * The answer to one bridge call: a value, an error, or notImplemented for an unknown method.
 */
public interface BridgeResult {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
