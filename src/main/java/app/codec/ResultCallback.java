package app.codec;

import functions.Callback;

/**
 * Receives the result of a billing call as a lang.Outcome.
 */
public interface ResultCallback extends Callback {
}
