package support;

import bridge.ScanFailure;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Conversions of scanner values into events.
 */
public final class Converters {
    private Converters() {
    }

    /**
     * The error event: name "error", data the failure's message.
     */
    public static Serializable convert(ScanFailure failure) {
        HashMap event = new HashMap();
        event.put("name", "error");
        event.put("data", failure.message);
        return event;
    }
}
