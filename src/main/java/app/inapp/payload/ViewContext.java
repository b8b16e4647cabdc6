/*
 * Bundles the device's Dimensions with the status bar height in final fields, so both travel
 * together as one value.
 */
package app.inapp.payload;

import app.core.Dimensions;

/** Screen facts the view is built for: the device size and the status bar height. */
public final class ViewContext {
    public final Dimensions deviceDimensions;
    public final int statusBarHeight;

    public ViewContext(Dimensions deviceDimensions, int statusBarHeight) {
        this.deviceDimensions = deviceDimensions;
        this.statusBarHeight = statusBarHeight;
    }
}
