package app.codec;

/**
 * A billing result with a scope string; codec type byte 145.
 */
public final class ScopedName {
    public final PlatformBillingResult style;
    public final String scope;

    public ScopedName(PlatformBillingResult style, String scope) {
        this.style = style;
        this.scope = scope;
    }
}
