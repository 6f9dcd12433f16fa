package lang;

/**
 * The result of a call: a value, or a FailedOutcome holding the error.
 */
public final class Outcome {
    public final Object value;

    public Outcome(Object value) {
        this.value = value;
    }

    /**
     * The error when value is a FailedOutcome, else null.
     */
    public static Throwable exceptionOrNull(Object value) {
        return value instanceof FailedOutcome ? ((FailedOutcome) value).exception : null;
    }
}
