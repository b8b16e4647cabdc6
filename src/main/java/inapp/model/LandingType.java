/*
 * Lists the three landing kinds: screen, deep link or rich landing.
 */
package inapp.model;

public enum LandingType {
    SCREEN,
    DEEP_LINKING,
    RICH_LANDING
}
