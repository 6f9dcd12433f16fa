package collections;

import java.util.Collection;

/**
 * Size hints for presizing lists.
 */
public final class Sizes {
    private Sizes() {
    }

    /**
     * The size of a Collection, else 10.
     */
    public static int sizeOrDefault(Iterable values) {
        return values instanceof Collection ? ((Collection) values).size() : 10;
    }
}
