/*
 * Defines the eight head position, size and pose requirements in the HEAD_SIZE_AND_POSITION group.
 * Each factory delegates to createHeadSizeRequirement, and the list method adds them one by one to
 * a new list.
 */
package photo.validation;

import java.util.ArrayList;
import java.util.List;

import quality.QualityAttribute;
import quality.QualityGroup;

public class HeadSizeRequirements {
    public static List<Requirement> getAllHeadSizeRequirements() {
        // The order is fixed: midpoint x, midpoint y, height ratio, width ratio, eye distance,
        // then yaw, pitch and roll.
        List<Requirement> requirements = new ArrayList();
        requirements.add(faceMidPointHorizontalPosition());
        requirements.add(faceMidPointVerticalPosition());
        requirements.add(headHeightRatio());
        requirements.add(headWidthRatio());
        requirements.add(eyesDistance());
        requirements.add(yaw());
        requirements.add(pitch());
        requirements.add(roll());
        return requirements;
    }

    public static Requirement createHeadSizeRequirement(QualityAttribute attribute, double... defaultRanges) {
        return new Requirement(attribute, QualityGroup.HEAD_SIZE_AND_POSITION, defaultRanges);
    }

    public static Requirement faceMidPointHorizontalPosition() {
        // Both midpoint defaults span 0.45 to 0.55 around the center value 0.5.
        return createHeadSizeRequirement(QualityAttribute.FACE_MID_POINT_HORIZONTAL_POSITION, 0.45d, 0.55d);
    }

    public static Requirement faceMidPointVerticalPosition() {
        return createHeadSizeRequirement(QualityAttribute.FACE_MID_POINT_VERTICAL_POSITION, 0.45d, 0.55d);
    }

    public static Requirement headHeightRatio() {
        return createHeadSizeRequirement(QualityAttribute.HEAD_HEIGHT_RATIO, 0.6d, 0.9d);
    }

    public static Requirement headWidthRatio() {
        return createHeadSizeRequirement(QualityAttribute.HEAD_WIDTH_RATIO, 0.5d, 0.75d);
    }

    public static Requirement eyesDistance() {
        // Equal bounds give a range whose min and max are both 240.0.
        return createHeadSizeRequirement(QualityAttribute.EYES_DISTANCE, 240.0d, 240.0d);
    }

    public static Requirement yaw() {
        // Yaw, pitch and roll share a symmetric default from -5 to 5. Because Range orders its
        // bounds, the negative value becomes min.
        return createHeadSizeRequirement(QualityAttribute.YAW, -5d, 5d);
    }

    public static Requirement pitch() {
        return createHeadSizeRequirement(QualityAttribute.PITCH, -5d, 5d);
    }

    public static Requirement roll() {
        return createHeadSizeRequirement(QualityAttribute.ROLL, -5d, 5d);
    }

}
