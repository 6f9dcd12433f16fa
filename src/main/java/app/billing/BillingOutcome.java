package app.billing;

/**
 * The result of a billing call: Play Billing's response code and a debug message.
 */
public final class BillingOutcome {
    public final int responseCode;
    public final String debugMessage;

    public BillingOutcome(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
