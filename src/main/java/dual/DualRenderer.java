package dual;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The GL renderer of two inputs: set up on glThread, with one external texture per input.
 */
public final class DualRenderer {
    public final AtomicBoolean initialized = new AtomicBoolean();
    public final Thread glThread;
    public final int primaryTextureId;
    public final int secondaryTextureId;

    public DualRenderer(Thread glThread, int primaryTextureId, int secondaryTextureId) {
        this.glThread = glThread;
        this.primaryTextureId = primaryTextureId;
        this.secondaryTextureId = secondaryTextureId;
    }
}
