/*
 * Immutable pair of identifier strings, stored as passed and returned unchanged; neither is
 * checked for null or emptiness.
 */
package app.user;

public final class UserIdentifiers {
    private final String userId;
    private final String segmentId;

    public UserIdentifiers(String userId, String segmentId) {
        this.userId = userId;
        this.segmentId = segmentId;
    }

    public String getUserId() { return userId; }
    public String getSegmentId() { return segmentId; }
}
