/*
 * Marker contract for hosts of the processing screens; it adds nothing to UiListener.
 */
package app.liveness.ui;

public interface ProcessingListener extends UiListener {
}
