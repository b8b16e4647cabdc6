/*
 * Checked exception carrying only a message text, without a cause.
 */
package app.error3;

public final class ViewCreationException extends Exception {
  public ViewCreationException(String errorMessage) {
    super(errorMessage);
  }

}
