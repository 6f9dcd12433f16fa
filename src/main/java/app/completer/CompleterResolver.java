package app.completer;

import futures.Completer;

/**
 * Is handed the completer of a new future and returns a label for it.
 */
public interface CompleterResolver {
    Object shutdownInternal(Completer completer) throws Exception;
}
