package tasks;

import streams.StreamDispatcher;

/**
 * A call that continues on the given dispatcher.
 */
public interface SuspendedCall {
    void dispatch(StreamDispatcher dispatcher);
}
