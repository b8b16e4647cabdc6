/*
 * Holds four fixed integer identifiers grouped under layout names; nothing here derives them.
 */
package app.liveness;

public final class LayoutIds {
    public static final int layoutPrimary = 2131492916;
    public static final int layoutSecondary = 2131492918;
    public static final int layoutCapture = 2131492919;
    public static final int layoutResult = 2131492920;
}
