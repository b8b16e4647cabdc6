/*
 * Global debug-log switch, on by default, with a static write entry point.
 */
package logging2;

public class DebugLog {
    public static boolean enabled = true;

    public static void write(String tag, String message) {
    }
}
