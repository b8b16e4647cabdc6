package listener;

/**
 * Listener the host app hands to the face service calls; the services keep it with their config.
 */
public interface Listener {
}
