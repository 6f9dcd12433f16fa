package text;

/**
 * String helpers: trimming and replacing.
 */
public final class StringHelpers {
    private StringHelpers() {
    }

    /**
     * The text without leading and trailing whitespace, space separators included.
     */
    public static CharSequence trim(CharSequence text) {
        int start = 0;
        int end = text.length();
        while (start < end && isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }

    /**
     * Replaces every occurrence of oldValue with newValue.
     */
    public static String replace(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue);
    }

    private static boolean isWhitespace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }
}
