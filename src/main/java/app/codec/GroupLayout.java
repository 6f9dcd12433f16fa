package app.codec;

import java.util.List;

/**
 * A billing result with two lists; codec type byte 142.
 */
public final class GroupLayout {
    public final PlatformBillingResult key;
    public final List items;
    public final List extras;

    public GroupLayout(PlatformBillingResult key, List items, List extras) {
        this.key = key;
        this.items = items;
        this.extras = extras;
    }
}
