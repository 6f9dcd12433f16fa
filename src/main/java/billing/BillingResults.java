package billing;

import app.billing.BillingOutcome;

/**
 * Fixed billing results.
 */
public final class BillingResults {
    /**
     * An asynchronous call took too long (SERVICE_TIMEOUT, -3).
     */
    public static final BillingOutcome TIMEOUT = new BillingOutcome(-3, "Timeout communicating with service.");

    private BillingResults() {
    }
}
