/*
 * Exposes the button spacing dimension resource id as a constant.
 */
package com.ralnevio.documentreader.api;

public final class DimenResIds {
    public static final int dimenMargin;

    static {
        dimenMargin = R.dimen.button_spacing;
    }
}
