package app.codec;

/**
 * A billing result with a name or token; codec type byte 143.
 */
public final class NamedRef {
    public final PlatformBillingResult style;
    public final String name;

    public NamedRef(PlatformBillingResult style, String name) {
        this.style = style;
        this.name = name;
    }
}
