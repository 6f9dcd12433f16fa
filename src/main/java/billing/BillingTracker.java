package billing;

import app.billing.BillingOutcome;

import camera.validation.CameraValidator;

import com.google.android.gms.internal.play_billing.k3_2;
import com.google.android.gms.internal.play_billing.z3_2;

/**
 * A billing client's connection state (0 = disconnected) and the logger its failures go to.
 */
public final class BillingTracker {
    public int state;
    public final CameraValidator logger;

    public BillingTracker(CameraValidator logger) {
        this.logger = logger;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void logFailure(k3_2 reason, BillingOutcome result) {
        logger.logEvent(new z3_2(reason, result));
    }
}
