/*
 * Lazily creates one SharedService and caches it in a static field; reset clears the field, so the
 * next getInstance call builds a fresh instance.
 */
package app.liveness2;

public abstract class SharedInstance {
    public static SharedService instance = null;

    public static void reset() {
        instance = null;
    }

    public static SharedService getInstance() {
        SharedService current = instance;
        if (current != null) {
            return current;
        }
        try {
            instance = new SharedService();
            return instance;
        } catch (NullPointerException e) {
            return null;
        }
    }
}
