/*
 * Runs when the request is done with an input surface. Under the request's lock it clears the
 * transformation-info listener and executor. It then detaches the frame listener, releases the
 * texture and the surface, and lowers the processor's inputCount.
 */
package processing;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.SurfaceRequest;

import consumers.ValueConsumer;

/**
 * Once the request is done with the input surface: stops its info listener and frees the texture
 * and the surface.
 */
public final class SurfaceReleaseCallback implements ValueConsumer {
    public final TextureProcessor processor;
    public final SurfaceRequest request;
    public final SurfaceTexture texture;
    public final Surface surface;

    public SurfaceReleaseCallback(TextureProcessor processor, SurfaceRequest request, SurfaceTexture texture, Surface surface) {
        this.processor = processor;
        this.request = request;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        // Both fields are cleared inside one lock, so any other holder of request.lock sees both
        // set or both cleared.
        synchronized (request.lock) {
            request.transformationInfoListener = null;
            request.transformationInfoExecutor = null;
        }
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        processor.inputCount--;
    }
}
