/*
 * Holds one process-wide, mutable default that isAuthenticationRequired reads back.
 */
package app.network;

public final class AuthenticationSettings {
    /** Whether requests carry the bearer token unless a request says otherwise. */
    public static boolean authenticationRequired = true;

    public static boolean isAuthenticationRequired() {
        return authenticationRequired;
    }
}
