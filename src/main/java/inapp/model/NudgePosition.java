package inapp.model;

/**
 * Position passed to showNudge through InAppHelper.showNudge.
 */
public enum NudgePosition {
    ANY,
    TOP,
    BOTTOM,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
}
