package store;

import cache.Cache;

/**
 * A store: whether it is active, and its cache.
 */
public class Store {
    public boolean active;
    public final Cache cache;

    public Store(boolean active, Cache cache) {
        this.active = active;
        this.cache = cache;
    }
}
