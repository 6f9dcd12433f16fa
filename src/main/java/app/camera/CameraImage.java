package app.camera;

/**
 * One frame from an image reader; close() gives its buffer back to the reader.
 */
public interface CameraImage {
    ImageInfo imageInfo();

    void close();
}
