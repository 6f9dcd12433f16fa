package scanner;

import channel.BridgeResult;

/**
 * Holds the call waiting for an analyze-image answer; it is answered once, then cleared.
 */
public final class OrientationCompanion {
    public BridgeResult pendingResult;
}
