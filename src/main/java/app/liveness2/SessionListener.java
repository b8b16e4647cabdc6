/*
 * Callback interface with three lifecycle hooks: started, reset and stopped.
 */
package app.liveness2;

public interface SessionListener {
    void onStarted();

    void onReset();

    void onStopped();
}
