/*
 * Helpers over the sequence 1 to 11: copyOfPrefix(3) returns {1, 2, 3}, and toIndex(4) gives array
 * index 3.
 */
package app.liveness2;

public abstract class IndexUtils {
    public static final int[] sequence = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

    public static int[] copyOfPrefix(int length) {
        int[] copy = new int[length];
        System.arraycopy(sequence, 0, copy, 0, length);
        return copy;
    }
    public static int toIndex(int value) {
        // values start at 1; zero is not allowed
        if (value == 0) throw null;
        return value - 1;
    }
}
