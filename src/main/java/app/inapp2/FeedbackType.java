/*
 * Two feedback kinds, RATING and CUSTOM_RATING; getAll returns a fresh array.
 */
package app.inapp2;

public enum FeedbackType {
    RATING,
    CUSTOM_RATING;

    public static FeedbackType[] getAll() {
        return new FeedbackType[]{RATING, CUSTOM_RATING};
    }
}
