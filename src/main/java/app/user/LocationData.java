/*
 * Stores both coordinates exactly as given, with no range check on either.
 */
package app.user;

/** A location given as an attribute value. */
public final class LocationData {
    public final double latitude;
    public final double longitude;

    public LocationData(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
