/*
 * A mutable width and height pair with public fields; toString prints, for example,
 * Dimensions(width=1080, height=1920).
 */
package app.core;

public final class Dimensions {
    public int width;
    public int height;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }

    @Override
    public String toString() {
        return "Dimensions(width=" + width + ", height=" + height + ")";
    }
}
