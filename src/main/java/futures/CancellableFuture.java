package futures;

import java.util.concurrent.CompletableFuture;

/**
 * A future that can be completed or cancelled.
 */
public class CancellableFuture<V> extends CompletableFuture<V> {
}
