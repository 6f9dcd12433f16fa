package app.uploader;

import app.eventstore.EventStore;

/**
 * Uploads stored events; holds the event store it works on.
 */
public final class Uploader {
    public final EventStore eventStore;

    public Uploader(EventStore eventStore) {
        this.eventStore = eventStore;
    }
}
