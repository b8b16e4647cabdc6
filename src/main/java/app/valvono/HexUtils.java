/*
 * Converts a byte array to an uppercase hexadecimal string, two characters per byte, and returns
 * null for null input.
 */
package app.valvono;

public class HexUtils {

    public static String toHex(byte[] data) {
        if (data == null) return null;
        char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[data.length * 2];
        int v;
        for (int j = 0; j < data.length; j++) {
            // Masking with 0xFF turns byte -1 into 255, which becomes "FF" instead of a negative
            // index.
            v = data[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }
}
