package app.lifecycle;

import app.camerainternal.CameraControlView;

/**
 * A camera bound to a lifecycle.
 */
public interface BoundCamera {
    CameraControlView cameraControl();
}
