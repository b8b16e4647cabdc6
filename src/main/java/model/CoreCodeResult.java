/*
 * Single-field result paired with InAppV2Meta; the payload string is stored as given and not
 * parsed here.
 */
package model;

/** The answer to an InAppV2Meta: the campaign's payload JSON. */
public final class CoreCodeResult {
    public final String payload;

    public CoreCodeResult(String payload) {
        this.payload = payload;
    }
}
