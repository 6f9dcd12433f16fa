package scanner;

/**
 * Why the auto-zoom changed the zoom.
 */
public enum ZoomEvent {
    SCANNER_AUTO_ZOOM_AUTO_RESET
}
