/*
 * Tracks whether any activity is visible by counting onActivityStarted and onActivityStopped calls
 * on one process-wide listener. register hooks the listener into the Application once, and later
 * calls return at once. isAppInBackground reads true whenever the count is zero, including before
 * registration.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/** Counts started activities; when the last one stops, the modules hear that the app went to the background. */
public final class AppVisibility implements Application.ActivityLifecycleCallbacks {
    private static final AppVisibility INSTANCE = new AppVisibility();
    private static int startedActivities;
    private static boolean registered;

    public static boolean isAppInBackground() {
        return startedActivities == 0;
    }

    public static synchronized void register(Context context) {
        if (registered) return;
        registered = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(INSTANCE);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Fires only on the step down to zero. With two started activities, the first stop leaves
        // 1 and does nothing; the second stop reaches 0 and notifies ModuleRegistry.
        if (--startedActivities == 0) ModuleRegistry.INSTANCE.onAppBackground(activity.getApplicationContext());
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
