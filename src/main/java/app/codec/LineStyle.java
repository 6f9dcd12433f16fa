package app.codec;

/**
 * Subscription replacement mode (Play Billing's ReplacementMode values); codec type byte 131.
 */
public enum LineStyle {
    UNKNOWN_REPLACEMENT_MODE(0),
    WITH_TIME_PRORATION(1),
    CHARGE_PRORATED_PRICE(2),
    WITHOUT_PRORATION(3),
    CHARGE_FULL_PRICE(5),
    DEFERRED(6);

    // The Kotlin companion object; nothing is stored on it.
    public static final Object Companion = new Object();

    private final int code;

    LineStyle(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
