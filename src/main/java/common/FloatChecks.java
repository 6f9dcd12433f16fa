package common;

/**
 * Float comparisons.
 */
public final class FloatChecks {
    private FloatChecks() {
    }

    /**
     * Whether the value is zero within 1e-6.
     */
    public static boolean isZero(float value) {
        return Math.abs(value) < 1.0E-6F;
    }
}
