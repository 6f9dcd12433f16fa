package models;

/**
 * What the scanner reports once its camera started.
 */
public final class CameraStartInfo {
    public Object textureId;
    public Object width;
    public Object height;
    public Object naturalDeviceOrientation;
    public Object handlesCropAndRotation;
    public Object sensorOrientation;
    public Object currentTorchState;
    public Object numberOfCameras;
    public Object cameraDirection;
}
