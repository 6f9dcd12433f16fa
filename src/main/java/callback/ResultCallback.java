package callback;

/**
 * Told once whether an operation succeeded (with its value) or failed.
 */
public interface ResultCallback {
    void onSuccess(Object value);

    void onFailure(Throwable error);
}
