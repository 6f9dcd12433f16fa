package app.codec;

import java.util.List;

/**
 * A billing result with its list of purchases; codec type byte 152.
 */
public final class OwnerRef {
    public final PlatformBillingResult style;
    public final List members;

    public OwnerRef(PlatformBillingResult style, List members) {
        this.style = style;
        this.members = members;
    }
}
