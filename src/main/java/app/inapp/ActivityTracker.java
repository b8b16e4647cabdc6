/*
 * Singleton that remembers the front activity through a weak reference, a flag for a showing
 * in-app, and, per screen name, the set of nudge positions in use. The nudge methods are
 * synchronized around one map; the activity setters replace the reference object.
 */
package app.inapp;

import android.app.Activity;
import inapp.model.NudgePosition;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Knows the activity in front, whether an in-app is showing and which nudge positions each screen uses. */
public final class ActivityTracker {
    public static final ActivityTracker INSTANCE = new ActivityTracker();
    /** At most this many nudges on one screen. */
    public static final int MAX_NUDGES_PER_SCREEN = 3;

    /**
     * Weak so the tracker never keeps a finished activity alive; get() may return null once the
     * activity is collected.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private boolean showingInApp;
    private final Map<String, Set<NudgePosition>> nudgePositions = new HashMap<>();

    private ActivityTracker() {
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public String getCurrentActivityName() {
        Activity activity = currentActivity.get();
        return activity == null ? null : activity.getClass().getName();
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public void clearCurrentActivity(Activity activity) {
        // Clears only when the given activity is still the current one, so a late call for an
        // earlier screen leaves a newer one in place.
        if (currentActivity.get() == activity) currentActivity = new WeakReference<>(null);
    }

    public boolean isShowingInApp() {
        return showingInApp;
    }

    public void setShowingInApp(boolean showingInApp) {
        this.showingInApp = showingInApp;
    }

    public synchronized boolean isMaxNudgesLimitReached(String activityName) {
        Set<NudgePosition> positions = nudgePositions.get(activityName);
        // With the limit of 3, a screen holding three positions is full; a screen never seen
        // counts as empty.
        return positions != null && positions.size() >= MAX_NUDGES_PER_SCREEN;
    }

    public synchronized boolean isNudgePositionOccupied(NudgePosition position, String activityName) {
        Set<NudgePosition> positions = nudgePositions.get(activityName);
        return positions != null && positions.contains(position);
    }

    public synchronized void setNudgePosition(NudgePosition position, String activityName, boolean occupied) {
        Set<NudgePosition> positions = nudgePositions.get(activityName);
        // Sets are created on first use and stay, possibly empty, after the last position is
        // removed; adding a position already taken changes nothing.
        if (positions == null) nudgePositions.put(activityName, positions = new HashSet<>());
        if (occupied) positions.add(position); else positions.remove(position);
    }
}
