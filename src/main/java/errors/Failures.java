/*
 * Throws IllegalStateException carrying the given message; the class cannot be instantiated.
 */
package errors;

/**
 * State checks.
 */
public final class Failures {
    private Failures() {
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}
