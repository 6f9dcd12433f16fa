package util;

import functions.Transform;

/**
 * Turns bytes into text.
 */
public final class Hex {
    private Hex() {
    }

    /**
     * Each byte, boxed as a Byte, goes through the transform; the results are joined with no
     * separator.
     */
    public static String join(byte[] bytes, Transform transform) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(transform.invoke(Byte.valueOf(b)));
        }
        return builder.toString();
    }
}
