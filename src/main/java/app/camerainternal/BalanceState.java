package app.camerainternal;

/**
 * Auto white balance state of a capture.
 */
public enum BalanceState {
    UNKNOWN, INACTIVE, METERING, CONVERGED, LOCKED
}
