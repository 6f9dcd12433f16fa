package core;

import selector.Orientation;

/**
 * A camera; getConfig() gives its id and lens facing.
 */
public interface ShapeProfile {
    Orientation getConfig();
}
