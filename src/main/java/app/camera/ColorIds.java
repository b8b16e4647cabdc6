/*
 * Four fixed integer constants kept together in one final class and read by name.
 */
package app.camera;

public final class ColorIds {

    public final static int colorOne = 2131100321;
    public final static int colorTwo = 2131100336;
    public final static int colorThree = 2131100337;
    public final static int colorFour = 2131100339;
}
