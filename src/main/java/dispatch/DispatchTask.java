/*
 * Runnable that hands one event and its transformed payload to the dispatcher's delivery
 * BiConsumer. Delivery happens on whichever thread runs it, and kind plays no part in run().
 */
package dispatch;

import event.Event;
import event.Payload;

/**
 * Hands an event and its transformed payload to the dispatcher's delivery.
 */
public final class DispatchTask implements Runnable {
    public final Dispatcher dispatcher;
    public final Event event;
    public final Payload payload;
    public final int kind;

    public DispatchTask(Dispatcher dispatcher, Event event, Payload payload, int kind) {
        this.dispatcher = dispatcher;
        this.event = event;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.dispatcher.delivery.accept(this.event, this.payload);
    }
}
