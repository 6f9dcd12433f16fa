package app.codec;

/**
 * Purchase state (Play Billing's PurchaseState values); codec type byte 135.
 */
public enum Density {
    UNSPECIFIED(0),
    PURCHASED(1),
    PENDING(2);

    // The Kotlin companion object; nothing is stored on it.
    public static final Object Companion = new Object();

    private final int code;

    Density(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
