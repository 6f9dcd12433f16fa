/*
 * Keeps a billing client's connection state, changed through setState. It also wraps each failure,
 * with its reason, in a BillingLogEvent for the logger.
 */
package billing;

import app.billing.BillingOutcome;

import camera.validation.CameraValidator;

import com.google.android.gms.internal.play_billing.BillingLogEvent;
import com.google.android.gms.internal.play_billing.FailureReason;

/**
 * A billing client's connection state (0 = disconnected) and the logger its failures go to.
 */
public final class BillingTracker {
    /**
     * 0 means disconnected; setState stores any other value as given.
     */
    public int state;
    public final CameraValidator logger;

    public BillingTracker(CameraValidator logger) {
        this.logger = logger;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void logFailure(FailureReason reason, BillingOutcome result) {
        logger.logEvent(new BillingLogEvent(reason, result));
    }
}
