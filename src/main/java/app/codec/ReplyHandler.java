package app.codec;

import app.messaging.MessageReply;

import java.util.List;

import lang.FailedOutcome;
import lang.Outcome;

import values.Done;

/**
 * Checks the Dart side's reply to a callback and resumes the continuation with the outcome.
 */
public final class ReplyHandler implements MessageReply {
    public final MappingContinuation continuation;
    public final String channelName;
    // Which callback sent the message; all of them take a reply the same way.
    public final int kind;

    public ReplyHandler(MappingContinuation continuation, String channelName, int kind) {
        this.continuation = continuation;
        this.channelName = channelName;
        this.kind = kind;
    }

    /**
     * A list of more than one element is an error [code, message, details]; any other list is
     * success. Anything else (null when no handler answered) means the channel is not connected.
     */
    @Override
    public void handleKeyEvent(Object reply) {
        if (reply instanceof List) {
            List list = (List) reply;
            if (list.size() > 1) {
                fail(new ChannelError((String) list.get(0), (String) list.get(1), list.get(2)));
            } else {
                continuation.invoke(new Outcome(Done.INSTANCE));
            }
        } else {
            fail(new ChannelError("channel-error", "Unable to establish connection on channel: '" + channelName + "'.", ""));
        }
    }

    private void fail(Throwable error) {
        continuation.invoke(new Outcome(new FailedOutcome(error)));
    }

    /**
     * An error reported by the Dart side or by the channel: code, message and details.
     */
    public static final class ChannelError extends RuntimeException {
        public final String code;
        public final Object details;

        public ChannelError(String code, String message, Object details) {
            super(code + ": " + message);
            this.code = code;
            this.details = details;
        }
    }
}
