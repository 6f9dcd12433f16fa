package transport;

import events.LoggedEvent;

/**
 * Sends logged events on their way.
 */
public interface EventSender {
    void send(LoggedEvent event);
}
