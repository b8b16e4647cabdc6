/*
 * A checked exception with a fixed message and no cause; it carries no details of the module.
 */
package exception;

/** No module of that kind registered with the trigger evaluator. */
public final class ModuleNotFoundException extends Exception {
    public ModuleNotFoundException() {
        super("module not registered for evaluation");
    }
}
