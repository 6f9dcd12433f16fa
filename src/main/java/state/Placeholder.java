package state;

/**
 * The marker for "no value".
 */
public final class Placeholder {
    public static final Placeholder EMPTY = new Placeholder();

    private Placeholder() {
    }
}
