package app.backend;

import app.callbacks.KindCallback;

/**
 * The HTTP upload backend: its read timeout and the holder of its JSON encoder configuration.
 */
public final class UploadBackend {
    public final int readTimeout;
    /**
     * Its target is the app.json.JsonEncoderConfig that writes a batch as JSON.
     */
    public final KindCallback encoderHolder;

    public UploadBackend(KindCallback encoderHolder, int readTimeout) {
        this.encoderHolder = encoderHolder;
        this.readTimeout = readTimeout;
    }
}
