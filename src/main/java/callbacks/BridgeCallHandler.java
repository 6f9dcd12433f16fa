package callbacks;

import android.content.pm.PackageManager;

import channel.BridgeCall;
import channel.BridgeResult;

/**
 * Handles the calls that arrive on one bridge channel and answers each through its result.
 */
public interface BridgeCallHandler {
    void onCall(BridgeCall call, BridgeResult result) throws PackageManager.NameNotFoundException;
}
