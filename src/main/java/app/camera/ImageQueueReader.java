package app.camera;

import app.camerainternal.ImageReaderHandle;

import java.util.ArrayDeque;

/**
 * Reads announced frames from an image reader into a queue; pendingCount is the number of frames
 * announced but not yet read.
 */
public final class ImageQueueReader {
    public final Object lock = new Object();
    public int pendingCount;
    public final ArrayDeque<CameraImage> images = new ArrayDeque<>();

    /**
     * Takes the reader's latest frame, if any, and counts one announced frame as read.
     */
    public void readFrom(ImageReaderHandle reader) {
        CameraImage image = reader.acquireLatestImage();
        synchronized (lock) {
            pendingCount--;
            if (image != null) {
                images.add(image);
            }
        }
    }
}
