package app.proto;

/**
 * A protobuf field's tag number and integer encoding.
 */
public class LayoutTag {
    public final int tag;
    public final LayoutKind kind;

    public LayoutTag(int tag, LayoutKind kind) {
        this.tag = tag;
        this.kind = kind;
    }
}
