/*
 * Defines the four lighting requirements in the SHADOWS_AND_LIGHTNING group, returned in a new
 * changeable list.
 */
package photo.validation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import quality.QualityAttribute;
import quality.QualityGroup;

public class LightingRequirements {
    public static List<Requirement> getAllLightingRequirements() {
        return new ArrayList(Arrays.asList(new Requirement[]{tooDark(), tooLight(), faceGlare(), shadowsOnFace()}));
    }

    public static Requirement tooDark() {
        // The upper bound 0.38 is tighter than the 0.5 used for tooLight and shadowsOnFace.
        return new Requirement(QualityAttribute.TOO_DARK, QualityGroup.SHADOWS_AND_LIGHTNING, 0.0d, 0.38d);
    }

    public static Requirement tooLight() {
        return new Requirement(QualityAttribute.TOO_LIGHT, QualityGroup.SHADOWS_AND_LIGHTNING, 0.0d, 0.5d);
    }

    public static Requirement faceGlare() {
        // The narrowest default in this group: only 0.0 to 0.01 is accepted.
        return new Requirement(QualityAttribute.FACE_GLARE, QualityGroup.SHADOWS_AND_LIGHTNING, 0.0d, 0.01d);
    }

    public static Requirement shadowsOnFace() {
        return new Requirement(QualityAttribute.SHADOWS_ON_FACE, QualityGroup.SHADOWS_AND_LIGHTNING, 0.0d, 0.5d);
    }

}
