package surfaces;

import registry.CameraRegistry;

/**
 * Holder of the camera registry.
 */
public final class DetailRecord {
    public final CameraRegistry registry;

    public DetailRecord(CameraRegistry registry) {
        this.registry = registry;
    }
}
