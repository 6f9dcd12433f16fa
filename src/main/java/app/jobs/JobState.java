package app.jobs;

import java.util.concurrent.CancellationException;

/**
 * A job that can be cancelled with a cause.
 */
public interface JobState {
    void cancelWith(CancellationException cause);
}
