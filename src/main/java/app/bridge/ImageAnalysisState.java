package app.bridge;

import app.holder.MultiHolder;

/**
 * Image analysis state: imageQueue holds the deque of settled frames, its lock, and a non-null
 * third slot when evicted frames are to be closed.
 */
public final class ImageAnalysisState {
    public final MultiHolder imageQueue;

    public ImageAnalysisState(MultiHolder imageQueue) {
        this.imageQueue = imageQueue;
    }
}
