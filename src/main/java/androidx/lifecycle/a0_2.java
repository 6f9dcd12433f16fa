package androidx.lifecycle;

import android.os.Looper;

import checks.NamedRef;

import common.ExecutorProvider;

import maps.LinkedEntry;
import maps.ObserverMap;

/**
 * LiveData: holds a value and hands each new value to its active observers on the main thread.
 */
public class a0_2 {
    /** Marks "no value yet" and "nothing pending". */
    public static final Object k = new Object();

    /** Guards the pending value f. */
    public final Object a = new Object();
    /** Observer (b0_2) to its wrapper (z_2), in the order they were added. */
    public final ObserverMap b = new ObserverMap();
    /** Value posted from another thread, waiting for w_2 case 0 to set it. */
    public volatile Object f = k;
    private Object value = k;
    /** Rises with every set value; a wrapper is told of each version once. */
    private int version = -1;

    /**
     * Fails unless called on the main thread.
     */
    public static void a(String methodName) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot invoke " + methodName + " on a background thread");
        }
    }

    /**
     * setValue: stores the value and hands it to every active observer.
     */
    public void k(Object newValue) {
        a("setValue");
        version++;
        value = newValue;
        for (LinkedEntry entry = b.start; entry != null; entry = entry.next) {
            considerNotify((z_2) entry.value);
        }
    }

    /**
     * postValue: keeps the value for w_2 case 0, which the main thread runs; values posted before
     * it runs replace each other, so only the last one is set.
     */
    public void postValue(Object newValue) {
        boolean nothingPending;
        synchronized (a) {
            nothingPending = f == k;
            f = newValue;
        }
        if (nothingPending) {
            ExecutorProvider.defaultExecutor().execute(new w_2(0, this));
        }
    }

    /**
     * Observes while the owner is at least STARTED; the observer is removed when the owner is
     * destroyed.
     */
    public void observe(s_2 owner, b0_2 observer) {
        a("observe");
        if (owner.e().c == m_2.DESTROYED) {
            return;
        }
        y_2 wrapper = new y_2(this, owner, observer);
        z_2 existing = (z_2) b.putIfAbsent(observer, wrapper);
        if (existing != null && !existing.d(owner)) {
            NamedRef.fail("Cannot add the same observer with different lifecycles");
        }
        if (existing != null) {
            return;
        }
        owner.e().a(wrapper);
    }

    /**
     * removeObserver: drops the observer's wrapper, detaches it and makes it inactive.
     */
    public void i(b0_2 observer) {
        a("removeObserver");
        z_2 removed = (z_2) b.remove(observer);
        if (removed == null) {
            return;
        }
        removed.c();
        removed.a(false);
    }

    /**
     * Gives the wrapper's observer the current value if the wrapper is active and has not seen
     * this version.
     */
    void considerNotify(z_2 wrapper) {
        if (!wrapper.active) {
            return;
        }
        if (!wrapper.e()) {
            wrapper.a(false);
            return;
        }
        if (wrapper.lastVersion >= version) {
            return;
        }
        wrapper.lastVersion = version;
        wrapper.c.a(value);
    }
}
