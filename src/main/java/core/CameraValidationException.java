package core;

/**
 * An expected camera is missing; cameraCount is how many the device has.
 */
public final class CameraValidationException extends Exception {
    public final int cameraCount;

    public CameraValidationException(int cameraCount, Throwable cause) {
        super("Expected camera missing from device.", cause);
        this.cameraCount = cameraCount;
    }
}
