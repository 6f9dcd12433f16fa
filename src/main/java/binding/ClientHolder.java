/*
 * Holds one ClientConnection, fixed at construction, for callers and subclasses.
 */
package binding;

import googleapi.ClientConnection;

/**
 * Holds a client connection.
 */
public class ClientHolder {
    public final ClientConnection connection;

    public ClientHolder(ClientConnection connection) {
        this.connection = connection;
    }
}
