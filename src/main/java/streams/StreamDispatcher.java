package streams;

/**
 * Where a suspended call continues.
 */
public interface StreamDispatcher {
}
