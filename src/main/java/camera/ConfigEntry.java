package camera;

/**
 * A configuration entry and the target it applies to.
 */
public class ConfigEntry {
    public final Object target;

    public ConfigEntry(Object target) {
        this.target = target;
    }
}
