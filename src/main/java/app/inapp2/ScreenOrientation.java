/*
 * Two orientations, each with an int code: 1 for PORTRAIT and 2 for LANDSCAPE.
 */
package app.inapp2;

public enum ScreenOrientation {
    PORTRAIT(1),
    LANDSCAPE(2);
    
    public final int code;

    private ScreenOrientation(int i) {
        this.code = i;
    }

    public static final ScreenOrientation[] getAll() {
        return new ScreenOrientation[]{PORTRAIT, LANDSCAPE};
    }
}
