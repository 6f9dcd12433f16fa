package camera;

import processing.OutputTarget;

/**
 * Asks the user of an output surface to give it back.
 */
public final class OutputEvent {
    public final OutputTarget target;

    public OutputEvent(OutputTarget target) {
        this.target = target;
    }
}
