package app.liveness2;

/**
 * The face database service of a network session.
 */
public interface ErrorParser2 extends CacheProvider {
}
