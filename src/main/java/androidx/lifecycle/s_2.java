package androidx.lifecycle;

/**
 * Lifecycle owner: e() returns its lifecycle.
 */
public interface s_2 {
    OwnerLifecycle e();
}
