/*
 * Describes an output crop by aspect ratio, plus an optional target size, result limit and strict
 * flag. Each constructor that takes a size passes it through adjustSize, so a stored size either
 * already matches the ratio or is rebuilt to match it from its longer side. Fields left out by a
 * shorter constructor stay null, including the boxed strict flag.
 */
package photo.validation;

import android.util.Size;

import quality.CropAspectRatio;

public class CropSpec {
    public Size size;
    public Integer limit;
    public final CropAspectRatio aspectRatio;
    public Boolean strict;

    /**
     * Leaves size, limit and strict null.
     */
    public CropSpec(CropAspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public CropSpec(CropAspectRatio aspectRatio, Size size) {
        this.aspectRatio = aspectRatio;
        this.size = adjustSize(aspectRatio, size);
    }

    public CropSpec(CropAspectRatio aspectRatio, Size size, Integer limit) {
        this.aspectRatio = aspectRatio;
        this.size = adjustSize(aspectRatio, size);
        this.limit = limit;
    }

    public CropSpec(CropAspectRatio aspectRatio, Size size, Integer limit, boolean strict) {
        this.aspectRatio = aspectRatio;
        this.size = adjustSize(aspectRatio, size);
        this.limit = limit;
        this.strict = strict;
    }

    /**
     * Null size gives false. Otherwise width/height is compared with an exact float constant, for
     * example 600x800 gives 0.75 and matches 3x4. 1x1 compares the integers directly. A null
     * aspectRatio throws NullPointerException when the switch runs, and any unlisted ratio gives
     * false.
     */
    public static boolean matchesAspectRatio(CropAspectRatio aspectRatio, Size size) {
        if (size == null) {
            return false;
        }
        switch (aspectRatio) {
            case OUTPUT_IMAGE_CROP_ASPECT_RATIO_3X4:
                return ((float) size.getWidth()) / ((float) size.getHeight()) == 0.75f;
            case OUTPUT_IMAGE_CROP_ASPECT_RATIO_4X5:
                return ((float) size.getWidth()) / ((float) size.getHeight()) == 0.8f;
            case OUTPUT_IMAGE_CROP_ASPECT_RATIO_2X3:
                return ((float) size.getWidth()) / ((float) size.getHeight()) == 0.6666667f;
            case OUTPUT_IMAGE_CROP_ASPECT_RATIO_1X1:
                return size.getWidth() == size.getHeight();
            case OUTPUT_IMAGE_CROP_ASPECT_RATIO_7X9:
                return ((float) size.getWidth()) / ((float) size.getHeight()) == 0.7777778f;
            default:
                return false;
        }
    }

    /**
     * A size that already matches is returned as is, and a null size gives null. Otherwise the
     * larger side, raised to at least 80, becomes the height, and the width is scaled from it with
     * integer division. For 500x400 and 3x4, the side is 500, so width = 500*3/4 = 375, giving
     * 375x500. A 30x20 input is first raised to 80, giving 60x80. An unlisted ratio returns the
     * input unchanged.
     */
    public static Size adjustSize(CropAspectRatio aspectRatio, Size size) {
        Size s;
        if (matchesAspectRatio(aspectRatio, size)) {
            return size;
        }

        if (size == null) {
            s = null;
        } else {
            // The floor of 80 keeps very small inputs from producing a tiny or zero-width crop.
            int squareSize = Math.max(Math.max(size.getWidth(), size.getHeight()), 80);
            int width = squareSize;
            int height = squareSize;
            switch (aspectRatio) {
                case OUTPUT_IMAGE_CROP_ASPECT_RATIO_3X4:
                    width = (width * 3) / 4;
                    break;
                case OUTPUT_IMAGE_CROP_ASPECT_RATIO_4X5:
                    width = (width * 4) / 5;
                    break;
                case OUTPUT_IMAGE_CROP_ASPECT_RATIO_2X3:
                    width = (width * 2) / 3;
                    break;
                case OUTPUT_IMAGE_CROP_ASPECT_RATIO_1X1:
                    break;
                case OUTPUT_IMAGE_CROP_ASPECT_RATIO_7X9:
                    width = (width * 7) / 9;
                    break;
                default:
                    return size;
            }
            s = new Size(width, height);
        }

        return s;
    }

    public Integer getLimit() {
        return this.limit;
    }

    public Size getSize() {
        return this.size;
    }

    public CropAspectRatio getAspectRatio() {
        return this.aspectRatio;
    }

    public Boolean getStrict() {
        return this.strict;
    }
}
