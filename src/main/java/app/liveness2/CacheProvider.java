package app.liveness2;

/**
 * A service that answers the face database requests (CoreApiClient.onError).
 */
public interface CacheProvider {
}
