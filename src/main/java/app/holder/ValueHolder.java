package app.holder;

import app.encoding.EncodedDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Two slots: a user's alternative-billing choice (JSON details, list of chosen products), or a
 * field descriptor being built (field name, list of properties).
 */
public final class ValueHolder {
    public final Object first;
    public final Object second;

    public ValueHolder(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Adds a property to the descriptor being built.
     */
    public ValueHolder add(Object tag) {
        ((List) this.second).add(tag);
        return this;
    }

    public EncodedDescriptor build() {
        return new EncodedDescriptor((String) this.first, new ArrayList((List) this.second));
    }
}
