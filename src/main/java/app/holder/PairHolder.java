package app.holder;

/**
 * Two slots whose meaning depends on the user, such as an event store and its work scheduler.
 */
public final class PairHolder {
    public final Object first;
    public final Object second;

    public PairHolder(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
