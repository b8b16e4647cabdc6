/*
 * Names the string resource ids of the face capture and liveness screens: hint texts, the camera
 * error and camera hint, eight feedback messages, the processing and retry texts, and the texts
 * for starting and restarting a session.
 */
package app.liveness;

import com.cbd.mobile.R;

/**
 * String ids of the face capture and liveness screens. The retry levels are the retry screen's
 * two hints: level one the environment, level two the subject.
 */
public final class StringIds {
    public static final int hintTitle = R.string.face_hint_title;
    public static final int hintDescription = R.string.face_hint_description;
    public static final int hintPrimary = R.string.face_hint_primary;
    public static final int hintSecondary = R.string.face_hint_secondary;
    public static final int hintTertiary = R.string.face_hint_tertiary;
    public static final int hintSkip = R.string.face_hint_skip;
    public static final int cameraErrorText = R.string.face_camera_error;
    public static final int cameraHint = R.string.face_camera_hint;
    /**
     * The numbered names msgOne to msgEight say nothing about content; the resource each one
     * points to tells which message it holds.
     */
    public static final int msgOne = R.string.face_msg_fit_face;
    public static final int msgTwo = R.string.face_msg_follow_arrow;
    public static final int msgThree = R.string.face_msg_move_closer;
    public static final int msgFour = R.string.face_msg_move_away;
    public static final int msgFive = R.string.face_msg_hold_still;
    public static final int msgSix = R.string.face_msg_look_straight;
    public static final int msgSeven = R.string.face_msg_turn_head;
    public static final int msgEight = R.string.face_msg_low_brightness;
    public static final int processingTitle = R.string.face_processing_title;
    public static final int retryTitle = R.string.face_retry_title;
    public static final int retrySubtitle = R.string.face_retry_subtitle;
    public static final int retrySubjectHint = R.string.face_retry_subject_hint;
    public static final int retryEnvironmentHint = R.string.face_retry_environment_hint;
    public static final int retryButton = R.string.face_retry_button;
    public static final int retryHint = R.string.face_retry_hint;
    public static final int retryAdvice = R.string.face_retry_advice;
    /**
     * levelOne and levelTwo are aliases, not new resources: levelOne equals retryEnvironmentHint
     * and levelTwo equals retrySubjectHint, so comparing either pair gives true.
     */
    public static final int levelOne = retryEnvironmentHint;
    public static final int levelTwo = retrySubjectHint;
    public static final int sessionStartText = R.string.face_session_start;
    public static final int sessionRestartText = R.string.face_session_restart;
}
