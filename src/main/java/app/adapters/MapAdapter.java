package app.adapters;

/**
 * An adapter stored per class in a map.
 */
public interface MapAdapter {
}
