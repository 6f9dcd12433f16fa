package androidx.lifecycle;

import java.util.ArrayList;

/**
 * A lifecycle and its own owner: the current state and the observers that follow it.
 */
public class OwnerLifecycle extends Lifecycle implements LifecycleOwner {
    public Lifecycle.State currentState = Lifecycle.State.INITIALIZED;
    public final ArrayList<LifecycleEventObserver> observers = new ArrayList<>();

    @Override
    public OwnerLifecycle getLifecycle() {
        return this;
    }

    @Override
    public Lifecycle.State getCurrentState() {
        return currentState;
    }

    /**
     * The observer gets the events up to the current state at once.
     */
    @Override
    public void addObserver(LifecycleObserver observer) {
        observers.add((LifecycleEventObserver) observer);
        for (Lifecycle.Event event : new Lifecycle.Event[] {Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME}) {
            if (currentState.isAtLeast(event.getTargetState())) {
                ((LifecycleEventObserver) observer).onStateChanged(this, event);
            }
        }
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    /**
     * Moves to the event's state and tells every observer.
     */
    public void handleEvent(Lifecycle.Event event) {
        currentState = event.getTargetState();
        for (LifecycleEventObserver observer : new ArrayList<>(observers)) {
            observer.onStateChanged(this, event);
        }
    }
}
