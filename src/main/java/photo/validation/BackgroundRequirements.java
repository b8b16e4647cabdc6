/*
 * Builds the four background-group requirements, each with its default acceptance range. The list
 * method calls each single factory in turn, and every factory returns a fresh object, so callers
 * may change the results without affecting later calls.
 */
package photo.validation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import quality.QualityAttribute;
import quality.QualityGroup;

public class BackgroundRequirements {
    public static List<Requirement> getAllBackgroundRequirements() {
        return new ArrayList(Arrays.asList(new Requirement[]{backgroundUniformity(), shadowsOnBackground(), otherFaces(), backgroundColorMatch()}));
    }

    public static Requirement backgroundUniformity() {
        return new Requirement(QualityAttribute.BACKGROUND_UNIFORMITY, QualityGroup.BACKGROUND, 0.9d, 1.0d);
    }

    public static Requirement shadowsOnBackground() {
        return new Requirement(QualityAttribute.SHADOWS_ON_BACKGROUND, QualityGroup.BACKGROUND, 0.9d, 1.0d);
    }

    public static Requirement otherFaces() {
        // With one value, Range stores it as both min and max, so the default range is exactly
        // 1.0.
        return new Requirement(QualityAttribute.OTHER_FACES, QualityGroup.BACKGROUND, 1.0d);
    }

    public static IntRequirement backgroundColorMatch() {
        // The value -1 is passed as the color id when no specific color is requested.
        return backgroundColorMatchFor(-1);
    }

    /**
     * The colorId is stored apart from the range, in IntRequirement.value.
     */
    public static IntRequirement backgroundColorMatchFor(int colorId) {
        return new IntRequirement(QualityAttribute.BACKGROUND_COLOR_MATCH, QualityGroup.BACKGROUND, colorId, 0.8d, 1.0d);
    }

}
