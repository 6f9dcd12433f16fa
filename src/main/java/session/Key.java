package session;

/**
 * A cache key.
 */
public class Key {
}
