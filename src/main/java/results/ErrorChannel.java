package results;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.ExposedByteArrayOutputStream;
import io.flutter.plugin.common.StandardMessageCodec;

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
        private final StandardMessageCodec values = new StandardMessageCodec();

        public ByteBuffer encodeSuccess(Object value) {
            ExposedByteArrayOutputStream stream = new ExposedByteArrayOutputStream();
            stream.write(0);
            values.writeValue(stream, value);
            return ByteBuffer.wrap(stream.toByteArray());
        }

        public ByteBuffer encodeError(String code, String message, Object details) {
            ExposedByteArrayOutputStream stream = new ExposedByteArrayOutputStream();
            stream.write(1);
            values.writeValue(stream, code);
            values.writeValue(stream, message);
            values.writeValue(stream, details);
            return ByteBuffer.wrap(stream.toByteArray());
        }
    }
}
