/*
 * Checked exception built from a single message; no wrapped cause.
 */
package app.error3;

public final class VideoException extends Exception {
  public VideoException(String errorMessage) {
    super(errorMessage);
  }

}
