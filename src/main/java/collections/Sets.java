package collections;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Set helpers.
 */
public final class Sets {
    private Sets() {
    }

    /**
     * The distinct elements in their first-seen order.
     */
    public static Set toSet(Iterable values) {
        Set set = new LinkedHashSet();
        for (Object value : values) {
            set.add(value);
        }
        return set;
    }
}
