/*
 * Called with the request's result once an input surface is no longer used. It detaches the frame
 * listener, frees the texture and the surface, and lowers the processor's count of live inputs.
 */
package dual;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import consumers.ValueConsumer;

/**
 * Frees an input texture and its surface once the request is done with them.
 */
public final class DualSurfaceRelease implements ValueConsumer {
    public final DualProcessor processor;
    public final SurfaceTexture texture;
    public final Surface surface;

    public DualSurfaceRelease(DualProcessor processor, SurfaceTexture texture, Surface surface) {
        this.processor = processor;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        // Detached first, so no later frame callback runs on this texture.
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        processor.inputCount--;
    }
}
