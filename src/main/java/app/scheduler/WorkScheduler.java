package app.scheduler;

import app.transport.DeliveryContext;

/**
 * Schedules the upload of a delivery context's stored events.
 */
public interface WorkScheduler {
    void schedule(DeliveryContext context, int attempt, boolean force);
}
