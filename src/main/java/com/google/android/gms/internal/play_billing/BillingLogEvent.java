package com.google.android.gms.internal.play_billing;

import app.billing.BillingOutcome;

/**
 * A billing log event: the failure reason and the billing result.
 */
public final class BillingLogEvent {
    public final FailureReason reason;
    public final BillingOutcome result;

    public BillingLogEvent(FailureReason reason, BillingOutcome result) {
        this.reason = reason;
        this.result = result;
    }
}
