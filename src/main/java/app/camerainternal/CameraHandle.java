package app.camerainternal;

import app.future.PendingResult;

import surfaces.FlagValue;

/**
 * One camera known to the camera store: release() frees it, getSource() holds its state.
 */
public interface CameraHandle {
    PendingResult release();

    FlagValue getSource();
}
