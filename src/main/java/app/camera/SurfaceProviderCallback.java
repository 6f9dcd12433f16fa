package app.camera;

import c0.e2_2;

/**
 * Answers a surface request with a surface to draw into.
 */
public interface SurfaceProviderCallback {
    void attachSurface(e2_2 request);
}
