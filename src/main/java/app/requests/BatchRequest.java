package app.requests;

/**
 * A batch of log requests, written to the server as JSON by the encoders registered for its class.
 */
public interface BatchRequest {
}
