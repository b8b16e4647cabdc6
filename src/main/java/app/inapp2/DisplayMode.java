/*
 * Two display modes, full screen or minimised; getAll returns a fresh array.
 */
package app.inapp2;

public enum DisplayMode {
    FULLSCREEN,
    MINIMISED;

    public static final DisplayMode[] getAll() {
        return new DisplayMode[]{FULLSCREEN, MINIMISED};
    }
}
