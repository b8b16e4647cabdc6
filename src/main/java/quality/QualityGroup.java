/*
 * Eight groups with no stored id, so their declaration order alone carries it.
 */
package quality;

/**
 * Groups of face quality attributes, in the order of their ids.
 */
public enum QualityGroup {
    IMAGE_CHARACTERISTICS, HEAD_SIZE_AND_POSITION, FACE_QUALITY, EYES_CHARACTERISTICS, SHADOWS_AND_LIGHTNING,
    POSE_AND_EXPRESSION, HEAD_OCCLUSION, BACKGROUND
}
