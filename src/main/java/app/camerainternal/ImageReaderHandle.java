package app.camerainternal;

import app.camera.CameraImage;

/**
 * An image reader; acquireLatestImage gives the newest frame or null, and may throw
 * IllegalStateException when too many frames are held.
 */
public interface ImageReaderHandle {
    CameraImage acquireLatestImage();
}
