package layout;

/**
 * An alignment handed to a FrameHandler with a mapped frame.
 */
public class AlignmentCompanion {
}
