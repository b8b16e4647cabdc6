/*
 * An immutable pair of the liveness mode and the bitmap a capture produced, readable through the
 * public fields or the getters.
 */
package extra;

import android.graphics.Bitmap;

import model.LivenessMode;

/**
 * The face image a capture returns.
 */
public class ExtraData {
    public final LivenessMode mode;
    public final Bitmap image;

    public ExtraData(LivenessMode mode, Bitmap image) {
        this.mode = mode;
        this.image = image;
    }

    public LivenessMode getMode() {
        return mode;
    }

    public Bitmap getImage() {
        return image;
    }
}
