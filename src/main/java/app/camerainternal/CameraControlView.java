package app.camerainternal;

/**
 * Controls of a bound camera.
 */
public interface CameraControlView {
}
