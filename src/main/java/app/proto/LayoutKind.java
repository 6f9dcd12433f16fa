package app.proto;

/**
 * How a protobuf integer field is encoded.
 */
public enum LayoutKind {
    DEFAULT,
    SIGNED,
    FIXED
}
