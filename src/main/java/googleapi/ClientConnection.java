package googleapi;

import api.ApiClient;

/**
 * A connection to an API through its client.
 */
public class ClientConnection {
    public final ApiClient client;

    public ClientConnection(ApiClient client) {
        this.client = client;
    }

    public void connect() {
        client.connect();
    }
}
