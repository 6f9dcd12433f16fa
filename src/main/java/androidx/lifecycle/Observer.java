package androidx.lifecycle;

/**
 * Observer of a LiveData: onChanged(value) is called with each value it is given.
 */
public interface Observer {
    void onChanged(Object value);
}
