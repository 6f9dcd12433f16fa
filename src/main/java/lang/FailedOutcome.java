package lang;

/**
 * The value of a failed Outcome: the error it failed with.
 */
public final class FailedOutcome {
    public final Throwable exception;

    public FailedOutcome(Throwable exception) {
        this.exception = exception;
    }
}
