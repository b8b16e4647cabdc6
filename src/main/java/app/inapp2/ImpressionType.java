/*
 * A single impression kind, SHOWN; getAll wraps it in a new one-element array.
 */
package app.inapp2;

public enum ImpressionType {
    SHOWN;

    public static ImpressionType[] getAll() {
        return new ImpressionType[]{SHOWN};
    }
}
