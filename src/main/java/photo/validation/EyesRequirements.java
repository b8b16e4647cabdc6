/*
 * Defines the eight eye-related requirements. All use the EYES_CHARACTERISTICS group and the same
 * default range, 0.0 to 0.5, and each factory goes through createEyesRequirement.
 */
package photo.validation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import quality.QualityAttribute;
import quality.QualityGroup;

public class EyesRequirements {
    /**
     * The list order follows the array literal: right then left closed, right then left occluded,
     * red eyes, right then left hair cover, then off gaze. The result is a fresh ArrayList, so
     * callers can add to it or remove from it.
     */
    public static List<Requirement> getAllEyesRequirements() {
        return new ArrayList(Arrays.asList(new Requirement[]{rightEyeClosed(), leftEyeClosed(), rightEyeOccluded(), leftEyeOccluded(), eyesRed(), rightEyeCoveredWithHair(), leftEyeCoveredWithHair(), offGaze()}));
    }

    /**
     * The varargs go straight to Range. Two values are ordered into min and max, one value becomes
     * both, and no values leave both null.
     */
    public static Requirement createEyesRequirement(QualityAttribute attribute, double... defaultRange) {
        return new Requirement(attribute, QualityGroup.EYES_CHARACTERISTICS, defaultRange);
    }

    public static Requirement rightEyeClosed() {
        return createEyesRequirement(QualityAttribute.EYE_RIGHT_CLOSED, 0.0d, 0.5d);
    }

    public static Requirement leftEyeClosed() {
        return createEyesRequirement(QualityAttribute.EYE_LEFT_CLOSED, 0.0d, 0.5d);
    }

    public static Requirement rightEyeOccluded() {
        return createEyesRequirement(QualityAttribute.EYE_RIGHT_OCCLUDED, 0.0d, 0.5d);
    }

    public static Requirement leftEyeOccluded() {
        return createEyesRequirement(QualityAttribute.EYE_LEFT_OCCLUDED, 0.0d, 0.5d);
    }

    public static Requirement eyesRed() {
        return createEyesRequirement(QualityAttribute.EYES_RED, 0.0d, 0.5d);
    }

    public static Requirement rightEyeCoveredWithHair() {
        return createEyesRequirement(QualityAttribute.EYE_RIGHT_COVERED_WITH_HAIR, 0.0d, 0.5d);
    }

    public static Requirement leftEyeCoveredWithHair() {
        return createEyesRequirement(QualityAttribute.EYE_LEFT_COVERED_WITH_HAIR, 0.0d, 0.5d);
    }

    public static Requirement offGaze() {
        return createEyesRequirement(QualityAttribute.OFF_GAZE, 0.0d, 0.5d);
    }

}
