package app.lists;

import functions.Callback;

import futures.Completer;

import values.Done;

/**
 * Job completion handler: completes the completer with null, or fails it with the job's cause.
 */
public final class FunctionBox implements Callback {
    public final int kind;
    public final Completer completer;

    public FunctionBox(int kind, Completer completer) {
        this.kind = kind;
        this.completer = completer;
    }

    @Override
    public Object invoke(Object cause) {
        if (cause == null) {
            completer.set(null);
        } else {
            completer.setException((Throwable) cause);
        }
        return Done.INSTANCE;
    }
}
