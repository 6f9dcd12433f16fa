package app.messaging;

import java.nio.ByteBuffer;

/**
 * Turns a message into bytes for a channel and back.
 */
public interface MessageCodec {
    ByteBuffer encodeMessage(Object message);

    Object decodeMessage(ByteBuffer message);
}
