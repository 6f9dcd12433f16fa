package app.camera;

/**
 * Passes a camera event on.
 */
public interface ResultForwarder {
    void forwardResult(CameraEvent event);
}
