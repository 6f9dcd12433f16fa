package app.futures;

import app.future.PendingResult;

/**
 * Maps a value to a later result.
 */
public interface AsyncTransform {
    PendingResult apply(Object input) throws Exception;
}
