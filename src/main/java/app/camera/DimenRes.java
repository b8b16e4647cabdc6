/*
 * Gathers dimension resource ids as int constants, so screens refer to sizes and margins through
 * one class.
 */
package app.camera;

/**
 * Dimension resources of the reader screens.
 */
public final class DimenRes {

    public final static int iconSize = R.dimen.iconSize;
    public final static int paddingSize = R.dimen.paddingSize;
    public final static int frameLineLength = R.dimen.frameLineLength;
    public final static int framePadding = R.dimen.framePadding;
    public final static int logoMargin = R.dimen.logoMargin;
}
