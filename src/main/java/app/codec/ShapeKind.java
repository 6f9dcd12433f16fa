package app.codec;

/**
 * In-app message response; codec type byte 130.
 */
public enum ShapeKind {
    NO_ACTION_NEEDED(0),
    SUBSCRIPTION_STATUS_UPDATED(1);

    // The Kotlin companion object; nothing is stored on it.
    public static final Object Companion = new Object();

    private final int code;

    ShapeKind(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
