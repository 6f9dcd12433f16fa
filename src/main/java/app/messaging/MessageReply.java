package app.messaging;

/**
 * Receives the decoded reply to a message sent on a channel.
 */
public interface MessageReply {
    void handleKeyEvent(Object reply);
}
