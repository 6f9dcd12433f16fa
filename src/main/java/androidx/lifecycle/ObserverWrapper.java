package androidx.lifecycle;

/**
 * Wraps an observer of a LiveData and tracks whether it is active.
 */
public abstract class ObserverWrapper {
    public final LiveData liveData;
    public final Observer observer;
    boolean active;
    int lastVersion = -1;

    public ObserverWrapper(LiveData liveData, Observer observer) {
        this.liveData = liveData;
        this.observer = observer;
    }

    /**
     * Whether the observer should get values now.
     */
    public abstract boolean shouldBeActive();

    /**
     * Whether the wrapper follows this owner.
     */
    public boolean isAttachedTo(LifecycleOwner owner) {
        return false;
    }

    /**
     * Stops following whatever made it active.
     */
    public void detachObserver() {
    }

    /**
     * On becoming active the observer gets the current value.
     */
    public void activeStateChanged(boolean nowActive) {
        if (nowActive == active) {
            return;
        }
        active = nowActive;
        if (active) {
            liveData.considerNotify(this);
        }
    }
}
