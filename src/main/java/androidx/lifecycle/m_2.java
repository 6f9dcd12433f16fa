package androidx.lifecycle;

/**
 * Lifecycle state, in order from DESTROYED to RESUMED.
 */
public enum m_2 {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED;

    /**
     * isAtLeast: whether this state is the given one or later.
     */
    public boolean a(m_2 state) {
        return compareTo(state) >= 0;
    }
}
