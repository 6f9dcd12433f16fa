package dispatch;

import backend.Backend;

import event.Event;
import event.Payload;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.logging.Logger;

/**
 * Routes events to their backend by name and delivers the transformed payloads on its executor.
 */
public final class Dispatcher {
    public static final Logger LOGGER = Logger.getLogger(Dispatcher.class.getName());

    public final Map<String, Backend> backendRegistry;
    public final Executor executor;
    /**
     * Receives each event with its transformed payload.
     */
    public final BiConsumer<Event, Payload> delivery;

    public Dispatcher(Map<String, Backend> backendRegistry, Executor executor, BiConsumer<Event, Payload> delivery) {
        this.backendRegistry = backendRegistry;
        this.executor = executor;
        this.delivery = delivery;
    }
}
