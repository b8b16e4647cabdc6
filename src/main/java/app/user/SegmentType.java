package app.user;

/**
 * Single-value enum whose only constant is SEGMENT.
 */
public enum SegmentType {
    SEGMENT
}
