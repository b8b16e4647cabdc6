/*
 * Checked exception carrying an ErrorCode plus a separate cause slot; each constructor sets only
 * some of code and message.
 */
package app.network2;

public final class ApiException extends Exception {
  public ErrorCode code;
  public Exception cause;

  public ApiException(ErrorCode code, String message) {
    super(message);
    this.code = code;
  }

  public ApiException(ErrorCode code) {
    this.code = code;
  }

  public ApiException(String message) {
    super(message);
  }

  public void setCause(Exception cause) {
    this.cause = cause;
  }
}
