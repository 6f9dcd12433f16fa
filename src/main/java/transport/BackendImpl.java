package transport;

import backend.Backend;

import event.Payload;

/**
 * A transport backend that turns an event's payload into the form it delivers.
 */
public abstract class BackendImpl implements Backend {
    public abstract Payload transform(Payload payload);
}
