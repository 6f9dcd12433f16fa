package app.jobs;

import functions.Callback;

/**
 * A running job; the handler gets the failure cause, or null, when the job ends.
 */
public interface CoroutineJob {
    Object invokeOnCompletion(Callback handler);
}
