/*
 * Gathers drawable ids as int constants, one for each state or action a reader screen shows an
 * icon for, so screens pick their icons through one class.
 */
package app.camera;

/**
 * Default icons of the reader screens.
 */
public final class DrawableRes {

    public final static int actionIcon = R.drawable.action_icon;
    public final static int canceledIcon = R.drawable.canceled_icon;
    public final static int closeIcon = R.drawable.close_icon;
    public final static int doneIcon = R.drawable.done_icon;
    public final static int errorIcon = R.drawable.error_icon;
    public final static int pendingIcon = R.drawable.pending_icon;
    public final static int progressIcon = R.drawable.progress_icon;
}
