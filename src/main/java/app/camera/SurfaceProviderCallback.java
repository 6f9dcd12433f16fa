package app.camera;

import androidx.camera.core.SurfaceRequest;

/**
 * Answers a surface request with a surface to draw into.
 */
public interface SurfaceProviderCallback {
    void attachSurface(SurfaceRequest request);
}
