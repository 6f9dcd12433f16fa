package common;

/**
 * Null-safe equality and hashing.
 */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * 0 for null, else the value's own hashCode.
     */
    public static int hash(Object value) {
        return value == null ? 0 : value.hashCode();
    }
}
