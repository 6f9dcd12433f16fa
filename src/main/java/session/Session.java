package session;

import cache.Cache;

/**
 * A session: whether it is active, and its cache.
 */
public class Session {
    public boolean active;
    public final Cache cache;

    public Session(boolean active, Cache cache) {
        this.active = active;
        this.cache = cache;
    }
}
