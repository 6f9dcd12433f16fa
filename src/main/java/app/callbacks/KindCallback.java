package app.callbacks;

import io.flutter.view.TextureRegistry;

/**
 * A callback or holder whose kind says what target is: the surface request a producer serves, or
 * the JSON encoder configuration of an upload backend.
 */
public final class KindCallback implements TextureRegistry.SurfaceProducer.Callback {
    public final int kind;
    public final Object target;

    public KindCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
