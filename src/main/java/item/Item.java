package item;

/**
 * A value handed to a FrameHandler with a mapped frame.
 */
public class Item {
}
