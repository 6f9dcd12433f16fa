package h6;

import java.util.concurrent.CancellationException;

/**
 * A job; b(cause) cancels it, the cause may be null.
 */
public interface n1 {
    void b(CancellationException cause);
}
