package app.camera;

/**
 * An event a camera reports, passed along by a ResultForwarder.
 */
public interface CameraEvent {
}
