package capture;

/**
 * A capture result.
 */
public final class ResultHolder {
}
