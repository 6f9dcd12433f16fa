package app.camerainternal;

/**
 * Image format class of a surface config.
 */
public enum ConfigType {
}
