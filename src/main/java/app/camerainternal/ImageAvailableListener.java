package app.camerainternal;

/**
 * Told when an image reader has a new frame.
 */
public interface ImageAvailableListener {
    void onImageAvailable(ImageReaderHandle reader);
}
