package listeners;

/**
 * Listener the host app hands to the face facade; the facade keeps it.
 */
public interface CallbackListener {
}
