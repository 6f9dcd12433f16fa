package googleapi;

import connection.ConnectionStatus;

/**
 * Sign-in callbacks; the listener hears of a failed connection.
 */
public class SignInCallbacks {
    public final ConnectionFailedListener listener;

    public SignInCallbacks(ConnectionFailedListener listener) {
        this.listener = listener;
    }

    /**
     * Told when a connection fails, with its status.
     */
    public interface ConnectionFailedListener {
        void onConnectionFailed(ConnectionStatus status);
    }
}
