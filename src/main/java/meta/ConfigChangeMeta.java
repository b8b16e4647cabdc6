/*
 * A mutable holder of one activity name and one orientation, each changed only through its setter.
 */
package meta;

/** The activity and orientation the last in-app was shown in. */
public final class ConfigChangeMeta {
    private String activityName;
    /**
     * Starts at -1 and stays so until setActivityOrientation is called; activityName starts as
     * null.
     */
    private int activityOrientation = -1;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getActivityOrientation() {
        return activityOrientation;
    }

    public void setActivityOrientation(int activityOrientation) {
        this.activityOrientation = activityOrientation;
    }
}
