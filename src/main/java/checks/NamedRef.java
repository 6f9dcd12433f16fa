/*
 * Throws IllegalArgumentException carrying the given message.
 */
package checks;

/**
 * Argument checks.
 */
public final class NamedRef {
    private NamedRef() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
