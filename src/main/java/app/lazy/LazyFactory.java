/*
 * Returns a LazyValue that runs its Supplier on the first getValue() and caches the result. Both
 * methods lock the instance, so racing first calls run the Supplier only once.
 */
package app.lazy;

import java.util.function.Supplier;

/**
 * Makes a LazyValue whose initializer runs once, under a lock, on the first getValue().
 */
public final class LazyFactory {
    private LazyFactory() {
    }

    public static LazyValue of(Supplier initializer) {
        return new LazyValue() {
            private Supplier pending = initializer;
            private Object value;

            @Override
            public synchronized boolean isInitialized() {
                return pending == null;
            }

            @Override
            public synchronized Object getValue() {
                if (pending != null) {
                    // If get() throws, pending stays set, and the next call tries again.
                    value = pending.get();
                    // Clearing pending marks the value as initialized, even when the result is
                    // null.
                    pending = null;
                }
                return value;
            }
        };
    }
}
