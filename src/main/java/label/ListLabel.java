package label;

/**
 * A label applied to a cache.
 */
public class ListLabel {
}
