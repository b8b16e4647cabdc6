/*
 * Supplies the fixed worker objects that CoreApiClient asks for when each call starts.
 */
package app.liveness2;

public final class DefaultCoreApiClient extends CoreApiClient {

    @Override
    public final ResponseParser createSessionFactory() {
        return new CoreResultParser();
    }

    @Override
    public final CoreEventHandler createResultFactory() {
        return new EmptyProvider();
    }

    @Override
    public final CacheProvider createCacheFactory() {
        // A null cache factory makes CoreApiClient.onError return without calling its callback.
        return null;
    }

    @Override
    public final RequestProcessor createRecognizer() {
        return new EmptyDetector();
    }
}
