/*
 * Crop ratios numbered by their declaration order.
 */
package quality;

/**
 * Aspect ratio of a face crop; the value is what the face server gets.
 */
public enum CropAspectRatio {
    OUTPUT_IMAGE_CROP_ASPECT_RATIO_3X4, OUTPUT_IMAGE_CROP_ASPECT_RATIO_4X5, OUTPUT_IMAGE_CROP_ASPECT_RATIO_2X3,
    OUTPUT_IMAGE_CROP_ASPECT_RATIO_1X1, OUTPUT_IMAGE_CROP_ASPECT_RATIO_7X9;

    /**
     * The value is the ordinal: 3X4 gives 0 and 7X9 gives 4, so reordering or inserting constants
     * changes what is sent.
     */
    public int getValue() {
        return ordinal();
    }
}
