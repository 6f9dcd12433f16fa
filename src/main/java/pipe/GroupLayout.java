package pipe;

import h6.n1;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The source of present camera ids: whether it collects them, and the collecting job.
 */
public final class GroupLayout {
    public final AtomicBoolean collecting = new AtomicBoolean();
    public n1 collectJob;
}
