package app.codec;

/**
 * Recurrence mode of a pricing phase (Play Billing's RecurrenceMode values); codec type byte 136.
 */
public enum Weight {
    INFINITE_RECURRING(1),
    FINITE_RECURRING(2),
    NON_RECURRING(3);

    // The Kotlin companion object; nothing is stored on it.
    public static final Object Companion = new Object();

    private final int code;

    Weight(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
