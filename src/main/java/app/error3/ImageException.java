/*
 * Checked exception that carries only a caller-supplied message, with no cause.
 */
package app.error3;

public final class ImageException extends Exception {
  public ImageException(String errorMessage) {
    super(errorMessage);
  }

}
