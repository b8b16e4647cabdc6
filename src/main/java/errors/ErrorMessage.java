/*
 * Holds the text exactly as given, and toString returns that same value, null included.
 */
package errors;

/**
 * The text of a match error.
 */
public class ErrorMessage {
    public final String message;

    public ErrorMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
