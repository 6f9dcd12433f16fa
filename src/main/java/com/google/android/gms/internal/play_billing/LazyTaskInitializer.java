package com.google.android.gms.internal.play_billing;

import app.refs.SinkRef;
import app.refs.SourceRef;

import java.util.function.Supplier;

/**
 * The initializer of a lazily created billing task: a number, the kind, a source and a sink.
 */
public final class LazyTaskInitializer implements Supplier {
    public final int number;
    public final int kind;
    public final SourceRef source;
    public final SinkRef sink;

    public LazyTaskInitializer(int number, int kind, SourceRef source, SinkRef sink) {
        this.number = number;
        this.kind = kind;
        this.source = source;
        this.sink = sink;
    }

    /**
     * Nothing in the project says what the task is, so there is nothing to create.
     */
    @Override
    public Object get() {
        throw new UnsupportedOperationException("billing task " + number + " (kind " + kind + ") is not available");
    }
}
