/*
 * Holds a single fixed integer constant named appTheme, read by name.
 */
package app.camera;

public final class StyleIds {

    public final static int appTheme = 2131951908;
}
