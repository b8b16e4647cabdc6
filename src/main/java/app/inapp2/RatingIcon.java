/*
 * One rating icon, STAR; getAll returns a new one-element array.
 */
package app.inapp2;

public enum RatingIcon {
    STAR;

    public static final RatingIcon[] getAll() {
        return new RatingIcon[]{STAR};
    }
}
