package futures;

import java.util.concurrent.CompletableFuture;

/**
 * Completes the future it was made for; only the first completion counts.
 */
public final class Completer {
    private final CompletableFuture future;

    public Completer(CompletableFuture future) {
        this.future = future;
    }

    public boolean set(Object value) {
        return future.complete(value);
    }

    public boolean setException(Throwable error) {
        return future.completeExceptionally(error);
    }
}
