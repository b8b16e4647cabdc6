/*
 * Holds a font's name, size and colour; the parser defaults these to an empty name, size 14 and no
 * colour.
 */
package app.inapp.payload;

/** A font: name, size (sp) and colour. */
public final class FontStyle {
    public final String name;
    public final float size;
    public final String color;

    public FontStyle(String name, float size, String color) {
        this.name = name;
        this.size = size;
        this.color = color;
    }
}
