package processing;

import android.view.Surface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The GL renderer of one input: set up on glThread, draws its external texture to every output.
 */
public final class GlRenderer {
    public final AtomicBoolean initialized = new AtomicBoolean();
    public final Thread glThread;
    public final int externalTextureId;
    public final List<Surface> outputs = new ArrayList<>();

    public GlRenderer(Thread glThread, int externalTextureId) {
        this.glThread = glThread;
        this.externalTextureId = externalTextureId;
    }

    public void registerOutput(Surface surface) {
        outputs.add(surface);
    }

    public void unregisterOutput(Surface surface) {
        outputs.remove(surface);
    }
}
