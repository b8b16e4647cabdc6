/*
 * Maps a camera name to its code by exact, case-sensitive match; null gives -1.
 */
package display;

/**
 * Device type codes of the special cameras by name: "infrared" is 1; an unknown name is -1.
 */
public class DisplayPixelDensityFactor {
    public static int getValue(String name) {
        return "infrared".equals(name) ? 1 : -1;
    }
}
