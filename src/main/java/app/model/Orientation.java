/*
 * Two values for the screen's orientation: portrait or landscape.
 */
package app.model;

public enum Orientation {
    PORTRAIT, LANDSCAPE
}
