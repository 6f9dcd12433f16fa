package app.camerainternal;

/**
 * Camera controls; zoomRatio is the ratio last asked for.
 */
public final class ControlImpl implements CameraControlView {
    public float zoomRatio = 1.0f;

    public void setZoomRatio(float ratio) {
        this.zoomRatio = ratio;
    }
}
