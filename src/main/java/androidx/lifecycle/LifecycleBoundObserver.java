package androidx.lifecycle;

/**
 * Observer wrapper tied to a lifecycle owner. Whether it is active follows the owner's lifecycle
 * state.
 */
public final class LifecycleBoundObserver extends ObserverWrapper implements LifecycleEventObserver {
    public final LifecycleOwner owner;

    public LifecycleBoundObserver(LiveData liveData, LifecycleOwner owner, Observer observer) {
        super(liveData, observer);
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Lifecycle.State state = owner.getLifecycle().getCurrentState();
        // A destroyed owner removes the observer and returns without calling activeStateChanged.
        if (state == Lifecycle.State.DESTROYED) {
            this.liveData.removeObserver(this.observer);
            return;
        }
        Lifecycle.State previous = null;
        // Re-reads the owner's state after each call to activeStateChanged, so a change made during
        // dispatch is handled before returning.
        while (previous != state) {
            activeStateChanged(shouldBeActive());
            previous = state;
            state = owner.getLifecycle().getCurrentState();
        }
    }

    @Override
    public final void detachObserver() {
        this.owner.getLifecycle().removeObserver(this);
    }

    @Override
    public final boolean isAttachedTo(LifecycleOwner source) {
        return this.owner == source;
    }

    /**
     * Active from STARTED onward, as judged by Lifecycle.State.isAtLeast.
     */
    @Override
    public final boolean shouldBeActive() {
        return this.owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }
}
