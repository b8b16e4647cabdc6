/*
 * Enumerates face-positioning prompts: none, fit oval, look straight, move closer or away, hold
 * still, one face, arrow, low brightness.
 */
package app.liveness2;

public enum FeedbackMessage {
    eFL_Message_Empty,
    eFL_Message_FitFaceIntoOval,
    eFL_Message_LookStraight,
    eFL_Message_MoveCloser,
    eFL_Message_MoveAway,
    eFL_Message_HoldStill,
    eFL_Message_ShowOnlyOneFace,
    eFL_Message_FollowTheArrow,
    eFL_Message_lowBrightness
}
