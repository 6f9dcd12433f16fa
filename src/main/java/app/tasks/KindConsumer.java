/*
 * Releases the stored Surface whenever a result arrives; the result itself and kind are not read.
 */
package app.tasks;

import android.view.Surface;

import consumers.ValueConsumer;

/**
 * Releases the surface once the request's result arrives.
 */
public final class KindConsumer implements ValueConsumer {
    public final int kind;
    public final Surface surface;

    public KindConsumer(int kind, Surface surface) {
        this.kind = kind;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        // Each accept call releases the same Surface again.
        surface.release();
    }
}
