/*
 * Process-wide holder of one flag, reached through a single instance from Companion.getInstance().
 * The field is volatile, so a value set on one thread is seen on the others.
 */
package app.inapp;

/** Whether the app turned on the global in-app state (InAppHelper.enableGlobalState). */
public final class InAppGlobalState {
    public static final Companion Companion = new Companion();
    private static final InAppGlobalState instance = new InAppGlobalState();
    private volatile boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static final class Companion {
        public InAppGlobalState getInstance() {
            return instance;
        }
    }
}
