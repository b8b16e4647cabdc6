/*
 * Holds one fixed integer constant named appName; nothing here derives it.
 */
package app.liveness;

public final class ViewStyleables {
    public static final int appName = 2131951907;
}
