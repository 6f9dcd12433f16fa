package backend;

/**
 * A transport backend, registered under its name.
 */
public interface Backend {
}
