/*
 * Names the drawable resource ids of the face screens as static constants, covering the face guide
 * and its animation, the hint backgrounds, buttons and overlays, the retry hint images and the
 * success image. The values are compile-time resource ids, not loaded drawables, so each must go
 * through a Context before it can be drawn.
 */
package app.liveness;

import com.cbd.mobile.R;

public final class DrawableIds {
    public static final int faceGuide = R.drawable.face_guide;
    public static final int faceGuideAnimation = R.drawable.face_guide_animation;
    public static final int frontHintBackground = R.drawable.face_front_hint_bg;
    public static final int backHintBackground = R.drawable.face_back_hint_bg;
    public static final int ovalOverlay = R.drawable.face_oval_overlay;
    public static final int buttonBackground = R.drawable.face_button_bg;
    public static final int closeButton = R.drawable.face_close;
    public static final int illumination = R.drawable.face_illumination;
    public static final int accessories = R.drawable.face_accessories;
    public static final int cameraLevel = R.drawable.face_camera_level;
    public static final int hintEnvironment = R.drawable.face_hint_environment;
    public static final int hintSubject = R.drawable.face_hint_subject;
    public static final int successImage = R.drawable.face_success;
}
