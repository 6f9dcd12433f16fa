package androidx.lifecycle;

/**
 * Lifecycle event observer: b(source, event) is called on each event of the source's lifecycle.
 */
public interface q_2 {
    void b(s_2 source, l_2 event);
}
