package app.camerainternal;

/**
 * Auto exposure state of a capture.
 */
public enum ExposureState {
    UNKNOWN, INACTIVE, SEARCHING, FLASH_REQUIRED, CONVERGED, LOCKED
}
