/*
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
package app.inapp.exception;

/** A campaign payload the parser can't read. */
public final class CampaignParseException extends Exception {
    public CampaignParseException(String message) {
        super(message);
    }
}
