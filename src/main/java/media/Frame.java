package media;

/**
 * A frame that Mapper turns into the value a FrameHandler gets.
 */
public class Frame {
}
