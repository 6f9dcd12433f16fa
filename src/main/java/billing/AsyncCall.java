package billing;

import app.billing.BillingOutcome;

import java.util.function.Consumer;

/**
 * An asynchronous billing call: the tracker of its client and the listener waiting for its result.
 */
public final class AsyncCall {
    public final BillingTracker tracker;
    public final Consumer listener;

    public AsyncCall(BillingTracker tracker, Consumer listener) {
        this.tracker = tracker;
        this.listener = listener;
    }

    public void complete(BillingOutcome result) {
        listener.accept(result);
    }
}
