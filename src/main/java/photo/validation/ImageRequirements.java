/*
 * Builds requirements in the IMAGE_CHARACTERISTICS group. Only the fixed art-face check goes into
 * the default list. The padding, channel-count and dimension requirements take their bounds from
 * the caller, and a caller that wants them must add them to a list itself.
 */
package photo.validation;

import java.util.ArrayList;
import java.util.List;

import quality.QualityAttribute;
import quality.QualityGroup;

public class ImageRequirements {
    /**
     * A list holding only artFace(). The parameterized requirements below never appear here.
     */
    public static List<Requirement> getAllImageRequirements() {
        List<Requirement> requirements = new ArrayList();
        requirements.add(artFace());
        return requirements;
    }

    public static Requirement createImageRequirement(QualityAttribute attribute, double... defaultRanges) {
        return new Requirement(attribute, QualityGroup.IMAGE_CHARACTERISTICS, defaultRanges);
    }

    public static Requirement artFace() {
        return createImageRequirement(QualityAttribute.ART_FACE, 0.0d, 0.5d);
    }

    /**
     * The bounds may be given in either order, because Range puts the larger one in max.
     */
    public static Requirement paddingRatio(double paddingRatioLowerBound, double paddingRatioUpperBound) {
        return createImageRequirement(QualityAttribute.PADDING_RATIO, paddingRatioLowerBound, paddingRatioUpperBound);
    }

    public static Requirement imageChannelsNumber(double imageChannelsNumber) {
        // One value gives an exact range: Range stores it as both min and max, for example 3 gives
        // 3 to 3.
        return createImageRequirement(QualityAttribute.IMAGE_CHANNELS_NUMBER, imageChannelsNumber);
    }

    /**
     * Width and height bounds are plain doubles in whatever unit the caller uses, and nothing here
     * converts them.
     */
    public static Requirement imageWidth(double imageWidthSizeLowerBound, double imageWidthSizeUpperBound) {
        return createImageRequirement(QualityAttribute.IMAGE_WIDTH, imageWidthSizeLowerBound, imageWidthSizeUpperBound);
    }

    public static Requirement imageHeight(double imageHeightSizeLowerBound, double imageHeightSizeUpperBound) {
        return createImageRequirement(QualityAttribute.IMAGE_HEIGHT, imageHeightSizeLowerBound, imageHeightSizeUpperBound);
    }

    public static Requirement imageWidthToHeight(double imageWidthToHeightLowerBound, double imageWidthToHeightUpperBound) {
        return createImageRequirement(QualityAttribute.IMAGE_WIDTH_TO_HEIGHT, imageWidthToHeightLowerBound, imageWidthToHeightUpperBound);
    }

}
