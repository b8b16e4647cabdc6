/*
 * Names the dimension resource ids of the face screens. Like all dimen ids, they must be resolved
 * through a Context's resources to yield sizes in pixels.
 */
package app.liveness;

import com.cbd.mobile.R;

public final class DimenRes {
    public static final int sectorGap = R.dimen.face_sector_gap;
    public static final int ovalPadding = R.dimen.face_oval_padding;
    public static final int ovalStroke = R.dimen.face_oval_stroke;
    public static final int shiftMargin = R.dimen.face_shift_margin;
    public static final int ringActive = R.dimen.face_ring_active;
    public static final int ringNormal = R.dimen.face_ring_normal;
}
