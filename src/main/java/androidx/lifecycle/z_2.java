package androidx.lifecycle;

/**
 * Wraps an observer (c) of a LiveData and tracks whether it is active.
 */
public abstract class z_2 {
    public final a0_2 liveData;
    public final b0_2 c;
    boolean active;
    int lastVersion = -1;

    public z_2(a0_2 liveData, b0_2 observer) {
        this.liveData = liveData;
        this.c = observer;
    }

    /**
     * shouldBeActive.
     */
    public abstract boolean e();

    /**
     * isAttachedTo: whether the wrapper follows this owner.
     */
    public boolean d(s_2 owner) {
        return false;
    }

    /**
     * detachObserver: stops following whatever made it active.
     */
    public void c() {
    }

    /**
     * activeStateChanged: on becoming active the observer gets the current value.
     */
    public void a(boolean nowActive) {
        if (nowActive == active) {
            return;
        }
        active = nowActive;
        if (active) {
            liveData.considerNotify(this);
        }
    }
}
