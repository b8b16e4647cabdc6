/*
 * Holds a border's colour, width and corner radius; the parser defaults width and radius to 0 and
 * the colour to null.
 */
package app.inapp.payload;

/** A border: colour, width and corner radius (dp). */
public final class Border {
    public final String color;
    public final double borderWidth;
    public final double borderRadius;

    public Border(String color, double borderWidth, double borderRadius) {
        this.color = color;
        this.borderWidth = borderWidth;
        this.borderRadius = borderRadius;
    }
}
