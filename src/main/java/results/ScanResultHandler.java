package results;

import bridge.ScannerBridge;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One listener of the scanner's event stream; done once the stream ended.
 */
public final class ScanResultHandler {
    public final ScannerBridge owner;
    public final AtomicBoolean done = new AtomicBoolean();

    public ScanResultHandler(ScannerBridge owner) {
        this.owner = owner;
    }

    /**
     * Sends the event, but only while this handler is the active, unfinished one.
     */
    public void deliver(Serializable event) {
        if (done.get() || owner.activeHandler.get() != this) {
            return;
        }
        ErrorChannel channel = owner.errorSink;
        channel.messenger.send(channel.channelName, channel.codec.encodeSuccess(event));
    }
}
