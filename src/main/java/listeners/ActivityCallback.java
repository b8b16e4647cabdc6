package listeners;

/**
 * Host listener the reader keeps a weak reference to.
 */
public interface ActivityCallback {
}
