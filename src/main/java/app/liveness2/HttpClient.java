package app.liveness2;

/**
 * Sends the face services' requests.
 */
public abstract class HttpClient {
}
