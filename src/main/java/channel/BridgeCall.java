package channel;

import java.util.Map;

/**
 * One call from the Dart side: the method name and its arguments (a map of named values, or null).
 */
public final class BridgeCall {
    public final String method;
    public final Object arguments;

    public BridgeCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /**
     * The named argument, or null when it is absent or there are no arguments.
     */
    public final Object argument(String key) {
        if (this.arguments == null) {
            return null;
        }
        return ((Map) this.arguments).get(key);
    }
}
