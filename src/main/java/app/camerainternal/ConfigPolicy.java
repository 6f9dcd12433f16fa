package app.camerainternal;

/**
 * How a surface config's stream is used.
 */
public enum ConfigPolicy {
    DEFAULT
}
