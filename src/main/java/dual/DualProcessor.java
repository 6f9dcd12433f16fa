package dual;

import android.graphics.SurfaceTexture;
import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Takes frames from a primary and a secondary input texture; inputCount is the number of input
 * surfaces handed out and not yet released.
 */
public final class DualProcessor implements SurfaceTexture.OnFrameAvailableListener {
    public final DualRenderer renderer;
    public final Executor executor;
    public final Handler handler;
    public int inputCount;
    public SurfaceTexture primaryTexture;
    public SurfaceTexture secondaryTexture;

    public DualProcessor(DualRenderer renderer, Executor executor, Handler handler) {
        this.renderer = renderer;
        this.executor = executor;
        this.handler = handler;
    }

    /**
     * Latches the newest frame of both inputs once both exist.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        if (primaryTexture == null || secondaryTexture == null) {
            return;
        }
        primaryTexture.updateTexImage();
        secondaryTexture.updateTexImage();
    }
}
