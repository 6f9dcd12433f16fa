package camera;

import android.view.Surface;

/**
 * The outcome of a surface request: the surface it used is no longer in use.
 */
public final class RequestResult {
    public final Surface surface;

    public RequestResult(Surface surface) {
        this.surface = surface;
    }
}
