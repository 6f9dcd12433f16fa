package app.camerainternal;

import java.util.ArrayList;
import java.util.List;

/**
 * A combination of surface configs, in the order added.
 */
public final class ConfigBuilder {
    public final List<SurfaceConfig> configs = new ArrayList<>();

    public boolean add(SurfaceConfig config) {
        return configs.add(config);
    }
}
