package media;

/**
 * A resource that can be released.
 */
public interface Releasable {
}
