/*
 * An unchecked exception carrying only a message, with no cause attached.
 */
package app.error;

public class InvalidRequestException extends RuntimeException {
    public InvalidRequestException(String message) {
        super(message);
    }
}
