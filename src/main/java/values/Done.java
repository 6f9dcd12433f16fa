package values;

/**
 * The single "no value" marker a function returns when it has nothing to return.
 */
public final class Done {
    public static final Done INSTANCE = new Done();

    private Done() {
    }
}
