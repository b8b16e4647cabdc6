/*
 * Holds the relative path of one HTML in-app asset, fixed when the object is built.
 */
package app.inapp;

/** An asset of an HTML in-app the cache keeps by name. */
public final class InAppAsset {
    public final String path;

    public InAppAsset(String path) {
        this.path = path;
    }
}
