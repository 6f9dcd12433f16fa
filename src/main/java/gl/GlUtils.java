package gl;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Checks made before GL work.
 */
public final class GlUtils {
    private GlUtils() {
    }

    /**
     * Throws IllegalStateException unless the renderer's initialized state is the expected one.
     */
    public static void checkInitialized(AtomicBoolean initialized, boolean expected) {
        if (initialized.get() != expected) {
            throw new IllegalStateException(expected ? "OpenGlRenderer is not initialized" : "OpenGlRenderer is already initialized");
        }
    }

    /**
     * Throws IllegalStateException unless called on the GL thread.
     */
    public static void checkGlThread(Thread glThread) {
        if (Thread.currentThread() != glThread) {
            throw new IllegalStateException("Method call must be called on the GL thread.");
        }
    }
}
