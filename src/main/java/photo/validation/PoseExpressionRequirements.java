/*
 * Defines the four pose and expression requirements in the POSE_AND_EXPRESSION group. They are
 * listed in a fresh ArrayList in the order shoulders, expression, mouth, smile.
 */
package photo.validation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import quality.QualityAttribute;
import quality.QualityGroup;

public class PoseExpressionRequirements {
    public static List<Requirement> getAllPoseExpressionRequirements() {
        return new ArrayList(Arrays.asList(new Requirement[]{shouldersPose(), expressionLevel(), mouthOpen(), smile()}));
    }

    public static Requirement shouldersPose() {
        // This default asks for a high value, from 0.6 to 1.0, where the others here start at 0.0.
        return new Requirement(QualityAttribute.SHOULDERS_POSE, QualityGroup.POSE_AND_EXPRESSION, 0.6d, 1.0d);
    }

    public static Requirement expressionLevel() {
        // The upper bound is 0.84 rather than the 0.5 used by mouthOpen and smile.
        return new Requirement(QualityAttribute.EXPRESSION_LEVEL, QualityGroup.POSE_AND_EXPRESSION, 0.0d, 0.84d);
    }

    public static Requirement mouthOpen() {
        return new Requirement(QualityAttribute.MOUTH_OPEN, QualityGroup.POSE_AND_EXPRESSION, 0.0d, 0.5d);
    }

    public static Requirement smile() {
        return new Requirement(QualityAttribute.SMILE, QualityGroup.POSE_AND_EXPRESSION, 0.0d, 0.5d);
    }

}
