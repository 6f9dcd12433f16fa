package common;

/**
 * Range helpers.
 */
public final class Ranges {
    private Ranges() {
    }

    /**
     * The value limited to minimum..maximum.
     */
    public static int coerceIn(int value, int minimum, int maximum) {
        if (value < minimum) {
            return minimum;
        }
        return value > maximum ? maximum : value;
    }
}
