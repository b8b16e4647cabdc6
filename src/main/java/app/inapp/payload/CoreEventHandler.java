/*
 * Stores the numeric id that containers and widgets both carry, set once at construction.
 */
package app.inapp.payload;

/** Common base of the elements of a native payload: containers and widgets. */
public abstract class CoreEventHandler {
    public final int id;

    protected CoreEventHandler(int id) {
        this.id = id;
    }
}
