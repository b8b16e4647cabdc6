/*
 * Holds a background's colour and image URL; the parser leaves either one null when it is absent.
 */
package app.inapp.payload;

/** A background: a colour and/or an image URL. */
public final class BackgroundStyle {
    public final String color;
    public final String imageUrl;

    public BackgroundStyle(String color, String imageUrl) {
        this.color = color;
        this.imageUrl = imageUrl;
    }
}
