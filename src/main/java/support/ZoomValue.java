package support;

/**
 * A camera's zoom: linearZoom in [0, 1] when known (else null), the ratio and its bounds.
 */
public final class ZoomValue {
    public final Float linearZoom;
    public final float zoomRatio;
    public final float minZoomRatio;
    public final float maxZoomRatio;

    public ZoomValue(Float linearZoom, float zoomRatio, float minZoomRatio, float maxZoomRatio) {
        this.linearZoom = linearZoom;
        this.zoomRatio = zoomRatio;
        this.minZoomRatio = minZoomRatio;
        this.maxZoomRatio = maxZoomRatio;
    }
}
