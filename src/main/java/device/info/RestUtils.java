/*
 * Checks an array element by element; a null element fails the check, while an empty array passes.
 */
package device.info;

public final class RestUtils {
    /** Whether every element of the array is an instance of the class. */
    public static boolean isAssignableFrom(Class<?> type, Object[] array) {
        for (Object element : array) {
            if (element == null || !type.isAssignableFrom(element.getClass())) return false;
        }
        return true;
    }
}
