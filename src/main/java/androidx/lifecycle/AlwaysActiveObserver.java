package androidx.lifecycle;

/**
 * Observer wrapper that is always active (observeForever).
 */
public class AlwaysActiveObserver extends ObserverWrapper {
    public AlwaysActiveObserver(LiveData liveData, Observer observer) {
        super(liveData, observer);
    }

    @Override
    public boolean shouldBeActive() {
        return true;
    }
}
