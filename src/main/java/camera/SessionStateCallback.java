package camera;

import android.hardware.camera2.CameraCaptureSession;

/**
 * State callback of a camera capture session.
 */
public abstract class SessionStateCallback extends CameraCaptureSession.StateCallback {
}
