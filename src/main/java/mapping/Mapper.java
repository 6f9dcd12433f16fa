package mapping;

import media.Frame;

/**
 * Maps a frame to the value a FrameHandler receives.
 */
public final class Mapper {
    private Mapper() {
    }

    /**
     * A frame is handed on as it is.
     */
    public static Object map(Frame frame) {
        return frame;
    }
}
