/*
 * Wraps one camera2 capture callback so it can be passed around as a single final reference.
 */
package pipe;

import android.hardware.camera2.CameraCaptureSession;

/**
 * Holds a capture callback.
 */
public final class CaptureCallbackAdapter {
    public final CameraCaptureSession.CaptureCallback callback;

    public CaptureCallbackAdapter(CameraCaptureSession.CaptureCallback callback) {
        this.callback = callback;
    }
}
