package androidx.lifecycle;

/**
 * Observer of a LiveData (a0_2): a(value) is called with each value it is given.
 */
public interface b0_2 {
    void a(Object value);
}
