package results;

import b5.p_2;
import b5.q_2;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;

/**
 * An event channel: events and errors go to channelName through the messenger, encoded by codec.
 */
public final class ErrorChannel {
    public final BinaryMessenger messenger;
    public final String channelName;
    public final EnvelopeCodec codec = new EnvelopeCodec();

    public ErrorChannel(BinaryMessenger messenger, String channelName) {
        this.messenger = messenger;
        this.channelName = channelName;
    }

    /**
     * Envelopes over the standard codec: 0 then the value, or 1 then code, message and details.
     */
    public static final class EnvelopeCodec {
        private final q_2 values = new q_2();

        public ByteBuffer encodeSuccess(Object value) {
            p_2 stream = new p_2();
            stream.write(0);
            values.k(stream, value);
            return ByteBuffer.wrap(stream.toByteArray());
        }

        public ByteBuffer encodeError(String code, String message, Object details) {
            p_2 stream = new p_2();
            stream.write(1);
            values.k(stream, code);
            values.k(stream, message);
            values.k(stream, details);
            return ByteBuffer.wrap(stream.toByteArray());
        }
    }
}
