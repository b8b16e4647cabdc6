package app.inapp;

// Screen data represented by the Activity name and screen orientation.
public final class ScreenIdentity {
    public final String activityName;
    public final int orientation;

    public ScreenIdentity(String activityName, int orientation) {
        this.activityName = activityName;
        this.orientation = orientation;
    }
    public final String getActivityName() {
        return this.activityName;
    }

    public final int getOrientation() {
        return this.orientation;
    }
}
