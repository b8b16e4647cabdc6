/*
 * Two volatile flags for one instance, so a write on one thread is seen by reads on other threads;
 * SdkInitializer sets initialized when it registers a new instance.
 */
package app.core;

/** Runtime state of one instance. */
public final class SdkInstanceState {
    private volatile boolean initialized;
    private volatile boolean userDeletionInProgress;

    public boolean isInitialized() { return initialized; }
    public void setInitialized(boolean initialized) { this.initialized = initialized; }
    public boolean isUserDeletionInProgress() { return userDeletionInProgress; }
    public void setUserDeletionInProgress(boolean inProgress) { this.userDeletionInProgress = inProgress; }
}
