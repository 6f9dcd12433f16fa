package connection;

/**
 * The outcome code of a connection attempt (4: sign-in required).
 */
public class ConnectionStatus {
    public final int code;

    public ConnectionStatus(int code) {
        this.code = code;
    }
}
