/*
 * Request failure categories, each tied to a fixed numeric code between 2001 and 2007; all() lists
 * them in declaration order.
 */
package app.network2;

public enum ErrorCode {
  INVALID_JSON(2001),
  BACKEND(2003),
  EMPTY_RESPONSE(2004),
  INVALID_ERROR_CODE(2005),
  UNKNOWN(2006),
  MISSING_PERMISSION(2007);

  public final int code;

  private ErrorCode(int c) {
    this.code = c;
  }

  public static ErrorCode[] all() {
    return new ErrorCode[]{INVALID_JSON, BACKEND, EMPTY_RESPONSE, INVALID_ERROR_CODE, UNKNOWN, MISSING_PERMISSION};
  }
}
