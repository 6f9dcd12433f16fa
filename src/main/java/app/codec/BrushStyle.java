package app.codec;

/**
 * Billing response code (Play Billing's BillingResponseCode values); codec type byte 129.
 */
public enum BrushStyle {
    SERVICE_TIMEOUT(-3),
    FEATURE_NOT_SUPPORTED(-2),
    SERVICE_DISCONNECTED(-1),
    OK(0),
    USER_CANCELED(1),
    SERVICE_UNAVAILABLE(2),
    BILLING_UNAVAILABLE(3),
    ITEM_UNAVAILABLE(4),
    DEVELOPER_ERROR(5),
    ERROR(6),
    ITEM_ALREADY_OWNED(7),
    ITEM_NOT_OWNED(8),
    NETWORK_ERROR(12);

    // The Kotlin companion object; nothing is stored on it.
    public static final Object Companion = new Object();

    private final int code;

    BrushStyle(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
