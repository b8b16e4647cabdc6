/*
 * Constants that alias the ring inset and stroke dimension resource ids.
 */
package liveness;

import com.cbd.mobile.R;

public final class DimenIds {
    public static final int ringInset = R.dimen.face_ring_inset;
    public static final int ringStroke = R.dimen.face_ring_stroke;
}
