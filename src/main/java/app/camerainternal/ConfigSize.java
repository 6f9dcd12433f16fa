package app.camerainternal;

/**
 * Size class of a surface config.
 */
public enum ConfigSize {
}
