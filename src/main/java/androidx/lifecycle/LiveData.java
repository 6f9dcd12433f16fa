package androidx.lifecycle;

import android.os.Looper;

import checks.NamedRef;

import common.ExecutorProvider;

import maps.LinkedEntry;
import maps.ObserverMap;

/**
 * LiveData: holds a value and hands each new value to its active observers on the main thread.
 */
public class LiveData {
    /** Marks "no value yet" and "nothing pending". */
    public static final Object NOT_SET = new Object();

    /** Guards the pending value. */
    public final Object dataLock = new Object();
    /** Each observer to its wrapper, in the order they were added. */
    public final ObserverMap observers = new ObserverMap();
    /** Value posted from another thread, waiting for CaseRunnable case 0 to set it. */
    public volatile Object pendingData = NOT_SET;
    private Object value = NOT_SET;
    /** Rises with every set value; a wrapper is told of each version once. */
    private int version = -1;

    /**
     * Fails unless called on the main thread.
     */
    public static void assertMainThread(String methodName) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot invoke " + methodName + " on a background thread");
        }
    }

    /**
     * Stores the value and hands it to every active observer.
     */
    public void setValue(Object newValue) {
        assertMainThread("setValue");
        version++;
        value = newValue;
        for (LinkedEntry entry = observers.start; entry != null; entry = entry.next) {
            considerNotify((ObserverWrapper) entry.value);
        }
    }

    /**
     * Keeps the value for CaseRunnable case 0, which the main thread runs; values posted before
     * it runs replace each other, so only the last one is set.
     */
    public void postValue(Object newValue) {
        boolean nothingPending;
        synchronized (dataLock) {
            nothingPending = pendingData == NOT_SET;
            pendingData = newValue;
        }
        if (nothingPending) {
            ExecutorProvider.defaultExecutor().execute(new CaseRunnable(0, this));
        }
    }

    /**
     * Observes while the owner is at least STARTED; the observer is removed when the owner is
     * destroyed.
     */
    public void observe(LifecycleOwner owner, Observer observer) {
        assertMainThread("observe");
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        LifecycleBoundObserver wrapper = new LifecycleBoundObserver(this, owner, observer);
        ObserverWrapper existing = (ObserverWrapper) observers.putIfAbsent(observer, wrapper);
        if (existing != null && !existing.isAttachedTo(owner)) {
            NamedRef.fail("Cannot add the same observer with different lifecycles");
        }
        if (existing != null) {
            return;
        }
        owner.getLifecycle().addObserver(wrapper);
    }

    /**
     * Drops the observer's wrapper, detaches it and makes it inactive.
     */
    public void removeObserver(Observer observer) {
        assertMainThread("removeObserver");
        ObserverWrapper removed = (ObserverWrapper) observers.remove(observer);
        if (removed == null) {
            return;
        }
        removed.detachObserver();
        removed.activeStateChanged(false);
    }

    /**
     * Gives the wrapper's observer the current value if the wrapper is active and has not seen
     * this version.
     */
    void considerNotify(ObserverWrapper wrapper) {
        if (!wrapper.active) {
            return;
        }
        if (!wrapper.shouldBeActive()) {
            wrapper.activeStateChanged(false);
            return;
        }
        if (wrapper.lastVersion >= version) {
            return;
        }
        wrapper.lastVersion = version;
        wrapper.observer.onChanged(value);
    }
}
