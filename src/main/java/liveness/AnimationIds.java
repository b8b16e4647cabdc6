/*
 * A constant that aliases the face ease-in-out animation's resource id.
 */
package liveness;

import com.cbd.mobile.R;

public final class AnimationIds {
    public static final int easeInOut = R.anim.face_ease_in_out;
}
