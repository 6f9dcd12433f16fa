package app.util;

import java.nio.charset.StandardCharsets;

/**
 * Sizes of encoded text.
 */
public final class TextRef {
    private TextRef() {
    }

    /**
     * The number of bytes of the string in UTF-8.
     */
    public static int encodedLength(String text) {
        return text.getBytes(StandardCharsets.UTF_8).length;
    }
}
