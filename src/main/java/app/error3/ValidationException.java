/*
 * Checked exception holding just a message string; no cause is attached.
 */
package app.error3;

public final class ValidationException extends Exception {
  public ValidationException(String message) {
    super(message);
  }

}
