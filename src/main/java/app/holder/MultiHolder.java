package app.holder;

import app.messaging.MessageCodec;
import app.messaging.MessageReply;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.ArrayDeque;
import java.util.List;

/**
 * Three slots whose meaning depends on the user: an image queue (deque, its lock, the closer), an
 * upload request (URL, batch, API key), or a message channel (messenger, name, codec).
 */
public final class MultiHolder {
    public final Object first;
    public final Object second;
    public final Object third;

    public MultiHolder(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * A message channel: messenger, channel name and codec. The int is a default-argument mask
     * and is ignored.
     */
    public MultiHolder(Object messenger, String channelName, MessageCodec codec, int defaults) {
        this(messenger, channelName, codec);
    }

    /**
     * Sends the encoded message on the channel; the decoded reply goes to reply.
     */
    public void send(List message, MessageReply reply) {
        MessageCodec codec = (MessageCodec) this.third;
        ((BinaryMessenger) this.first).send((String) this.second, codec.encodeMessage(message),
                bytes -> reply.handleKeyEvent(codec.decodeMessage(bytes)));
    }

    /**
     * Takes the oldest image out of the queue; new images go in at the front.
     */
    public Object pollQueued() {
        return ((ArrayDeque) this.first).pollLast();
    }
}
