package support;

import common.ObjectUtils;

/**
 * Steps of a field-by-field hash code.
 */
public final class HashCodes {
    private HashCodes() {
    }

    public static int accumulate(int hash, int multiplier, String value) {
        return (hash + ObjectUtils.hash(value)) * multiplier;
    }
}
