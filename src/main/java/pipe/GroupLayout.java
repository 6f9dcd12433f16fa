package pipe;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.Job;

/**
 * The source of present camera ids: whether it collects them, and the collecting job.
 */
public final class GroupLayout {
    public final AtomicBoolean collecting = new AtomicBoolean();
    public Job collectJob;
}
