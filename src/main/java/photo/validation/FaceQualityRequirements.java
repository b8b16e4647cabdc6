/*
 * Defines the four face-quality requirements and returns them in a fresh, changeable list in the
 * order blur, noise, skin tone, dynamic range.
 */
package photo.validation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import quality.QualityAttribute;
import quality.QualityGroup;

public class FaceQualityRequirements {
    public static List<Requirement> getAllFaceQualityRequirements() {
        return new ArrayList(Arrays.asList(new Requirement[]{blurLevel(), noiseLevel(), unnaturalSkinTone(), dynamicRange()}));
    }

    public static Requirement blurLevel() {
        return new Requirement(QualityAttribute.BLUR_LEVEL, QualityGroup.FACE_QUALITY, 0.0d, 0.5d);
    }

    public static Requirement noiseLevel() {
        return new Requirement(QualityAttribute.NOISE_LEVEL, QualityGroup.FACE_QUALITY, 0.0d, 0.5d);
    }

    public static Requirement unnaturalSkinTone() {
        return new Requirement(QualityAttribute.UNNATURAL_SKIN_TONE, QualityGroup.FACE_QUALITY, 0.0d, 0.5d);
    }

    public static Requirement dynamicRange() {
        // Unlike the 0.0 to 0.5 ranges beside it, this default accepts values from 7.0 to 8.0.
        return new Requirement(QualityAttribute.FACE_DYNAMIC_RANGE, QualityGroup.FACE_QUALITY, 7.0d, 8.0d);
    }

}
