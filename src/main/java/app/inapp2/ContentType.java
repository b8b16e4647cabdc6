/*
 * Content is either HTML or NATIVE; getAll returns a new array on each call.
 */
package app.inapp2;

public enum ContentType {
    HTML,
    NATIVE;

    public static final ContentType[] getAll() {
        return new ContentType[]{HTML, NATIVE};
    }
}
