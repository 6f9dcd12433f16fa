package com.google.android.gms.internal.play_billing;

import app.billing.BillingOutcome;

/**
 * A billing log event: the failure reason and the billing result.
 */
public final class z3_2 {
    public final k3_2 reason;
    public final BillingOutcome result;

    public z3_2(k3_2 reason, BillingOutcome result) {
        this.reason = reason;
        this.result = result;
    }
}
