package registry;

import java.util.HashMap;

/**
 * Entries keyed by camera (camera.Orientation), guarded by lock.
 */
public final class CameraRegistry {
    public final Object lock = new Object();
    public final HashMap entries = new HashMap();
}
