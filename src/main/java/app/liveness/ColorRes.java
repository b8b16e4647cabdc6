/*
 * Holds one more face color resource id, the default sector color.
 */
package app.liveness;

import com.cbd.mobile.R;

public final class ColorRes {
    public static final int sectorDefault = R.color.face_sector_default;
}
