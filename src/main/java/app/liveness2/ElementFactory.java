/*
 * Adds two screen callbacks to SessionListener and makes onReset default to
 * onProcessingFrameFailed, so an implementer only needs to handle the failure.
 */
package app.liveness2;

/**
 * The liveness screen as the detector sees it; a failed frame is its reset.
 */
public interface ElementFactory extends SessionListener {
    void onProcessingFrameFailed();

    void onMoveToBackground();

    @Override
    default void onReset() {
        onProcessingFrameFailed();
    }
}
