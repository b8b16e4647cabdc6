/*
 * An immutable pair of a bitmap and its ImageType, readable through the public fields or the
 * getters.
 */
package image;

import android.graphics.Bitmap;

import enums.ImageType;

/**
 * One image of a match request.
 */
public class FaceImage {
    public final Bitmap image;
    public final ImageType imageType;

    public FaceImage(Bitmap image, ImageType imageType) {
        this.image = image;
        this.imageType = imageType;
    }

    public Bitmap getImage() {
        return image;
    }

    public ImageType getImageType() {
        return imageType;
    }
}
