package app.codec;

/**
 * Billing choice mode; codec type byte 133.
 */
public enum Alignment {
    PLAY_BILLING_ONLY(0),
    ALTERNATIVE_BILLING_ONLY(1),
    USER_CHOICE_BILLING(2);

    // The Kotlin companion object; nothing is stored on it.
    public static final Object Companion = new Object();

    private final int code;

    Alignment(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
