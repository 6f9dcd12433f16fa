package app.camera;

/**
 * Metadata of a CameraImage.
 */
public interface ImageInfo {
}
