package bridge;

import java.util.concurrent.atomic.AtomicReference;

import results.ErrorChannel;

/**
 * The scanner's event stream: the handler now listening (a results.ScanResultHandler, or null) and
 * the channel events go out on.
 */
public final class ScannerBridge {
    public final AtomicReference activeHandler = new AtomicReference();
    public final ErrorChannel errorSink;

    public ScannerBridge(ErrorChannel errorSink) {
        this.errorSink = errorSink;
    }
}
