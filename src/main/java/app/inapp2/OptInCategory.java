/*
 * Opt-in category, general or push; getAll returns a new array on each call.
 */
package app.inapp2;

public enum OptInCategory {
    GENERAL,
    PUSH_OPT_IN;

    public static final OptInCategory[] getAll() {
        return new OptInCategory[]{GENERAL, PUSH_OPT_IN};
    }
}
