package app.camera;

import java.util.concurrent.CancellationException;

/**
 * The cause a camera job is cancelled with.
 */
public final class CameraMessage extends CancellationException {
    public CameraMessage(String message) {
        super(message);
    }
}
