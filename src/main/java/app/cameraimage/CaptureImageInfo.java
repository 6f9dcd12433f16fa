package app.cameraimage;

import app.camera.ImageInfo;
import app.camerainternal.CaptureResult;

/**
 * Image metadata that carries the capture result of the frame.
 */
public final class CaptureImageInfo implements ImageInfo {
    public final CaptureResult captureResult;

    public CaptureImageInfo(CaptureResult captureResult) {
        this.captureResult = captureResult;
    }
}
