package app.codec;

/**
 * Billing client feature; codec type byte 134.
 */
public enum Orientation {
    ALTERNATIVE_BILLING_ONLY(0),
    IN_APP_MESSAGING(1),
    PRODUCT_DETAILS(2),
    SUBSCRIPTIONS(3);

    // The Kotlin companion object; nothing is stored on it.
    public static final Object Companion = new Object();

    private final int code;

    Orientation(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
