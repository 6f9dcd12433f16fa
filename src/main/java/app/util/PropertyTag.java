package app.util;

/**
 * A protobuf property's tag number and integer encoding.
 */
public class PropertyTag {
    public final int tag;
    public final PropertyKind kind;

    public PropertyTag(int tag, PropertyKind kind) {
        this.tag = tag;
        this.kind = kind;
    }
}
