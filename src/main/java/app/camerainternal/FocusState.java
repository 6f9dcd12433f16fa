package app.camerainternal;

/**
 * Auto focus state of a capture.
 */
public enum FocusState {
    UNKNOWN, INACTIVE, SCANNING, PASSIVE_FOCUSED, PASSIVE_NOT_FOCUSED, LOCKED_FOCUSED, LOCKED_NOT_FOCUSED
}
