/*
 * Defines the nine head-occlusion requirements, all in the HEAD_OCCLUSION group. Each is built
 * through createHeadOcclusionRequirement. The list method returns a new list on every call, so
 * callers can change it freely.
 */
package photo.validation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import quality.QualityAttribute;
import quality.QualityGroup;

public class HeadOcclusionRequirements {
    public static List<Requirement> getAllHeadOcclusionRequirements() {
        // The order is glasses first (dark, reflection, heavy frames), then face, head and
        // forehead cover, makeup, headphones and mask.
        return new ArrayList(Arrays.asList(new Requirement[]{darkGlasses(), reflectionOnGlasses(), framesTooHeavy(), faceOccluded(), headCovering(), foreheadCovering(), strongMakeup(), headPhones(), medicalMask()}));
    }

    /**
     * Passing two bounds in either order works, since Range sorts them into min and max.
     */
    public static Requirement createHeadOcclusionRequirement(QualityAttribute attribute, double... defaultRanges) {
        return new Requirement(attribute, QualityGroup.HEAD_OCCLUSION, defaultRanges);
    }

    public static Requirement darkGlasses() {
        return createHeadOcclusionRequirement(QualityAttribute.DARK_GLASSES, 0.0d, 0.5d);
    }

    public static Requirement reflectionOnGlasses() {
        return createHeadOcclusionRequirement(QualityAttribute.REFLECTION_ON_GLASSES, 0.0d, 0.5d);
    }

    public static Requirement framesTooHeavy() {
        // The only entry here whose default upper bound is 6.0 instead of 0.5.
        return createHeadOcclusionRequirement(QualityAttribute.FRAMES_TOO_HEAVY, 0.0d, 6.0d);
    }

    public static Requirement faceOccluded() {
        return createHeadOcclusionRequirement(QualityAttribute.FACE_OCCLUDED, 0.0d, 0.5d);
    }

    public static Requirement headCovering() {
        return createHeadOcclusionRequirement(QualityAttribute.HEAD_COVERING, 0.0d, 0.5d);
    }

    public static Requirement foreheadCovering() {
        return createHeadOcclusionRequirement(QualityAttribute.FOREHEAD_COVERING, 0.0d, 0.5d);
    }

    public static Requirement strongMakeup() {
        return createHeadOcclusionRequirement(QualityAttribute.STRONG_MAKEUP, 0.0d, 0.5d);
    }

    public static Requirement headPhones() {
        return createHeadOcclusionRequirement(QualityAttribute.HEAD_PHONES, 0.0d, 0.5d);
    }

    public static Requirement medicalMask() {
        return createHeadOcclusionRequirement(QualityAttribute.MEDICAL_MASK, 0.0d, 0.5d);
    }

}
