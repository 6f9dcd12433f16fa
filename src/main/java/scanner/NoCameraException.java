package scanner;

/**
 * No camera is available or bound.
 */
public final class NoCameraException extends Exception {
}
