package app.camerainternal;

/**
 * One surface of a camera stream combination: format class, size class and use policy.
 */
public final class SurfaceConfig {
    public static final ConfigPolicy DEFAULT_POLICY = ConfigPolicy.DEFAULT;

    public final ConfigType type;
    public final ConfigSize size;
    public final ConfigPolicy policy;

    public SurfaceConfig(ConfigType type, ConfigSize size, ConfigPolicy policy) {
        this.type = type;
        this.size = size;
        this.policy = policy;
    }
}
