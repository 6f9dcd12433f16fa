package processing;

import android.graphics.SurfaceTexture;
import android.os.Handler;

import dispatch.GlExecutor;

import java.util.HashMap;
import java.util.Map;

/**
 * Takes camera frames in through one texture and keeps the output surfaces (OutputTarget to
 * Surface); inputCount is the number of input surfaces handed out and not yet released.
 */
public final class TextureProcessor implements SurfaceTexture.OnFrameAvailableListener {
    public final GlExecutor executor;
    public final GlRenderer renderer;
    public final Handler handler;
    public final Map outputSurfaces = new HashMap();
    public int inputCount;

    public TextureProcessor(GlExecutor executor, GlRenderer renderer, Handler handler) {
        this.executor = executor;
        this.renderer = renderer;
        this.handler = handler;
    }

    /**
     * Latches the newest frame for the renderer.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        texture.updateTexImage();
    }
}
