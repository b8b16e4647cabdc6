/*
 * Lists the face quality attributes and maps each one to and from its camel-case name. getName
 * builds the name anew on every call, and fromString compares the given text with the name of each
 * constant in turn.
 */
package quality;

/**
 * Face quality attributes; the name sent to the face server is the constant's name in camel case
 * (IMAGE_WIDTH: "ImageWidth").
 */
public enum QualityAttribute {
    ART_FACE, BACKGROUND_COLOR_MATCH, BACKGROUND_UNIFORMITY, BLUR_LEVEL,
    DARK_GLASSES, EXPRESSION_LEVEL, EYES_DISTANCE, EYES_RED,
    EYE_LEFT_CLOSED, EYE_LEFT_COVERED_WITH_HAIR, EYE_LEFT_OCCLUDED, EYE_RIGHT_CLOSED,
    EYE_RIGHT_COVERED_WITH_HAIR, EYE_RIGHT_OCCLUDED, FACE_DYNAMIC_RANGE, FACE_GLARE,
    FACE_MID_POINT_HORIZONTAL_POSITION, FACE_MID_POINT_VERTICAL_POSITION, FACE_OCCLUDED, FOREHEAD_COVERING,
    FRAMES_TOO_HEAVY, HEAD_COVERING, HEAD_HEIGHT_RATIO, HEAD_PHONES,
    HEAD_WIDTH_RATIO, IMAGE_CHANNELS_NUMBER, IMAGE_HEIGHT, IMAGE_WIDTH,
    IMAGE_WIDTH_TO_HEIGHT, MEDICAL_MASK, MOUTH_OPEN, NOISE_LEVEL,
    OFF_GAZE, OTHER_FACES, PADDING_RATIO, PITCH,
    REFLECTION_ON_GLASSES, ROLL, SHADOWS_ON_BACKGROUND, SHADOWS_ON_FACE,
    SHOULDERS_POSE, SMILE, STRONG_MAKEUP, TOO_DARK,
    TOO_LIGHT, UNNATURAL_SKIN_TONE, YAW;

    public String getName() {
        StringBuilder name = new StringBuilder();
        // Each word between underscores keeps its first letter and has the rest lowercased:
        // FACE_MID_POINT_HORIZONTAL_POSITION gives "FaceMidPointHorizontalPosition", and
        // HEAD_PHONES gives "HeadPhones".
        for (String word : name().split("_")) name.append(word.charAt(0)).append(word.substring(1).toLowerCase());
        return name.toString();
    }

    /** The attribute with the given name, or null. */
    public static QualityAttribute fromString(String name) {
        // A linear scan over all 47 constants with a case-sensitive match; unknown or null names
        // give null.
        for (QualityAttribute attribute : values()) if (attribute.getName().equals(name)) return attribute;
        return null;
    }
}
