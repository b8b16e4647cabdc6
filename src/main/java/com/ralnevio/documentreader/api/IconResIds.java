/*
 * Exposes the front and back document drawable ids as constants for shared use.
 */
package com.ralnevio.documentreader.api;

public final class IconResIds {
    public static final int iconFront;
    public static final int iconBack;

    static {
        iconFront = R.drawable.ic_front_document;
        iconBack = R.drawable.ic_back_document;
    }
}
