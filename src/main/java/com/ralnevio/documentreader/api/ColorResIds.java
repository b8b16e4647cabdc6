/*
 * Holds three color resource ids as constants, copied from this package's R.color when the class
 * is first initialized.
 */
package com.ralnevio.documentreader.api;

public final class ColorResIds {
    public static final int colorPrimary;
    public static final int colorAccent;
    public static final int colorText;

    static {
        colorPrimary = R.color.colorPrimary;
        colorAccent = R.color.colorAccent;
        colorText = R.color.colorText;
    }
}
