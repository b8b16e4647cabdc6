/*
 * Gathers the color resource ids of the face screens into named constants, so code refers to them
 * by role. Each value is an int resource id and must be resolved through a Context to get the
 * actual color.
 */
package app.liveness;

import com.cbd.mobile.R;

public final class ColorIds {
    public static final int screenBackground = R.color.face_screen_background;
    public static final int labelText = R.color.face_label_text;
    public static final int strokeNormal = R.color.face_stroke_normal;
    public static final int strokeActive = R.color.face_stroke_active;
    public static final int sectorTarget = R.color.face_sector_target;
    public static final int sectorActive = R.color.face_sector_active;
    public static final int frontHintText = R.color.face_front_hint_text;
    public static final int backHintText = R.color.face_back_hint_text;
    public static final int lightToolbarTint = R.color.face_light_toolbar_tint;
    public static final int progress = R.color.face_progress;
}
