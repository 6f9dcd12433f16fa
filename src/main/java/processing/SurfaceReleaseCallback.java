package processing;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import c0.e2_2;

import consumers.ValueConsumer;

/**
 * Once the request is done with the input surface: stops its info listener and frees the texture
 * and the surface.
 */
public final class SurfaceReleaseCallback implements ValueConsumer {
    public final TextureProcessor processor;
    public final e2_2 request;
    public final SurfaceTexture texture;
    public final Surface surface;

    public SurfaceReleaseCallback(TextureProcessor processor, e2_2 request, SurfaceTexture texture, Surface surface) {
        this.processor = processor;
        this.request = request;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        synchronized (request.a) {
            request.l = null;
            request.m = null;
        }
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        processor.inputCount--;
    }
}
