package app.codec;

/**
 * A single on/off setting; codec type byte 157.
 */
public final class FlagValue {
    public final Boolean enabled;

    public FlagValue(Boolean enabled) {
        this.enabled = enabled;
    }
}
