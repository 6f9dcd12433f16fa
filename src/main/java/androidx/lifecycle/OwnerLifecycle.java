package androidx.lifecycle;

import java.util.ArrayList;

/**
 * A lifecycle and its own owner: the current state c and the observers (q_2) that follow it.
 */
public class OwnerLifecycle implements s_2 {
    public m_2 c = m_2.INITIALIZED;
    public final ArrayList<q_2> observers = new ArrayList<>();

    @Override
    public OwnerLifecycle e() {
        return this;
    }

    /**
     * addObserver: the observer gets the events up to the current state at once.
     */
    public void a(q_2 observer) {
        observers.add(observer);
        for (l_2 event : new l_2[] {l_2.ON_CREATE, l_2.ON_START, l_2.ON_RESUME}) {
            if (c.a(event.state)) {
                observer.b(this, event);
            }
        }
    }

    /**
     * removeObserver.
     */
    public void b(q_2 observer) {
        observers.remove(observer);
    }

    /**
     * Moves to the event's state and tells every observer.
     */
    public void handleEvent(l_2 event) {
        c = event.state;
        for (q_2 observer : new ArrayList<>(observers)) {
            observer.b(this, event);
        }
    }
}
