/*
 * Gives a static way to build SurfaceConfig values without calling the constructor directly.
 */
package app.config;

import app.camerainternal.ConfigPolicy;
import app.camerainternal.ConfigSize;
import app.camerainternal.ConfigType;
import app.camerainternal.SurfaceConfig;

/**
 * Makes surface configs.
 */
public final class ConfigFactory {
    /**
     * The private constructor keeps the class from being instantiated.
     */
    private ConfigFactory() {
    }

    public static SurfaceConfig create(ConfigType type, ConfigSize size, ConfigPolicy policy) {
        return new SurfaceConfig(type, size, policy);
    }
}
