package core;

import java.util.LinkedHashSet;

/**
 * The cameras (ShapeProfile) of the device.
 */
public interface CameraInventory {
    LinkedHashSet getCameras();
}
