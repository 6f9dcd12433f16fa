package app.codec;

/**
 * A product id with its product type; codec type byte 137.
 */
public final class TaggedFill {
    public final String text;
    public final FillMode fill;

    public TaggedFill(String text, FillMode fill) {
        this.text = text;
        this.fill = fill;
    }
}
