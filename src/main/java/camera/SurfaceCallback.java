package camera;

import androidx.camera.core.SurfaceRequest;

import consumers.ValueConsumer;

import processing.TextureProcessor;

/**
 * Listens to a surface request's transformation info; info is the latest one it got.
 */
public final class SurfaceCallback implements ValueConsumer {
    public final TextureProcessor processor;
    public final int kind;
    public final SurfaceRequest request;
    public volatile Object info;

    public SurfaceCallback(TextureProcessor processor, int kind, SurfaceRequest request) {
        this.processor = processor;
        this.kind = kind;
        this.request = request;
    }

    @Override
    public void accept(Object value) {
        info = value;
    }
}
