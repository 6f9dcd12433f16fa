package app.util;

/**
 * How a protobuf integer property is encoded.
 */
public enum PropertyKind {
    DEFAULT,
    SIGNED,
    FIXED
}
