/*
 * Three placements, listed from the top of the screen to the bottom.
 */
package app.customization;

/**
 * Where the liveness screen's hint sits.
 */
public enum Alignment {
    TOP, CENTER, BOTTOM
}
