package api;

import android.util.Log;

/**
 * A client of a remote API that is connected or not.
 */
public class ApiClient {
    public boolean connected;

    public void connect() {
        connected = true;
    }

    /**
     * Disconnects, logging the reason.
     */
    public void disconnect(String reason) {
        Log.d("ApiClient", reason);
        connected = false;
    }
}
