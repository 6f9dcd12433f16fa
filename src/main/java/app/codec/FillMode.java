package app.codec;

/**
 * Product type: one-time (inapp) or subscription (subs); codec type byte 132.
 */
public enum FillMode {
    INAPP(0),
    SUBS(1);

    // The Kotlin companion object; nothing is stored on it.
    public static final Object Companion = new Object();

    private final int code;

    FillMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
