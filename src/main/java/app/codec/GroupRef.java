package app.codec;

import java.util.List;

/**
 * A billing result with a list; codec type byte 151.
 */
public final class GroupRef {
    public final PlatformBillingResult style;
    public final List members;

    public GroupRef(PlatformBillingResult style, List members) {
        this.style = style;
        this.members = members;
    }
}
