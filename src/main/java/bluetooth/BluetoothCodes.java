/*
 * Two public, non-final static strings; any code may reassign them at runtime.
 */
package bluetooth;

public class BluetoothCodes {
    public static String firstCode = "1120";
    public static String secondCode = "1110";
}
