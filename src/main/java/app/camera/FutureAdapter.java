package app.camera;

import app.completer.CompleterResolver;
import app.future.PendingResult;

import futures.Completer;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/**
 * Makes a PendingResult that the resolver completes later through the Completer it is given.
 */
public final class FutureAdapter {
    private FutureAdapter() {
    }

    /**
     * The resolver gets the completer at once; if it throws, the result fails with that exception.
     */
    public static PendingResult getFuture(CompleterResolver resolver) {
        Result result = new Result();
        try {
            resolver.shutdownInternal(new Completer(result));
        } catch (Exception e) {
            result.completeExceptionally(e);
        }
        return result;
    }

    /**
     * A future whose listeners run on their executor once it completes, at once if it already has.
     */
    public static final class Result extends CompletableFuture<Object> implements PendingResult {
        @Override
        public void addListener(Executor executor, Runnable listener) {
            whenComplete((value, error) -> executor.execute(listener));
        }
    }
}
