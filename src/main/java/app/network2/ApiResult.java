/*
 * Pairs the raw response body with the error, if any, from one request.
 */
package app.network2;

public final class ApiResult {
  public String data;
  public ApiException error;

  public ApiResult(String data, ApiException error) {
    this.data = data;
    this.error = error;
  }
}
