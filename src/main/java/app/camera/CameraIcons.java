/*
 * Holds the drawable ids for the light button's on and off states.
 */
package app.camera;

import com.cbd.mobile.R;

/**
 * Icons of the camera screen's light button.
 */
public final class CameraIcons {
    public static final int lightOn = R.drawable.face_light_on;
    public static final int lightOff = R.drawable.face_light_off;
}
