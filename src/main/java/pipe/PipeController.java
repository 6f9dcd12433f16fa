package pipe;

import app.lazy.LazyValue;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The camera pipe: closed once, its camera tracker, the camera presence source, and the lazily
 * made capture.GraphHolder.
 */
public final class PipeController {
    public final AtomicBoolean closed = new AtomicBoolean();
    public final CameraTracker tracker = new CameraTracker();
    public final GroupLayout presenceSource = new GroupLayout();
    public final LazyValue lazyGraphHolder;

    public PipeController(LazyValue lazyGraphHolder) {
        this.lazyGraphHolder = lazyGraphHolder;
    }
}
