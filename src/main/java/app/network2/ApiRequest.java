/*
 * Sends a UTF-8 request body over HttpConnection and turns the status and response text into an
 * ApiResult. sendRequest checks the INTERNET permission, lets the optional HttpConfigurer adjust
 * the underlying connection, applies headers, writes the body and reads the response. It then
 * hands the status and text to parseResponse. parseResponse passes body-level error detection to
 * the subclass's parseError, so each subclass decides what counts as an error payload.
 */
package app.network2;

import android.Manifest;
import com.ralnevio.documentreader.api.DocumentReaderManager;
import http.HttpConnection;
import app.net.HttpConfigurer;
import app.util.AppContextProvider;
import app.util.PermissionUtils;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

public abstract class ApiRequest<E extends Exception> extends ErrorParser<E> {
  public final String url;
  public HttpConfigurer listener;

  public ApiRequest(String url, HttpConfigurer listener) {
    this.url = url;
    this.listener = listener;
  }

  /**
   * Returns null only when the body is valid JSON, the status is 200 or 400, and parseError finds
   * no error; every other path returns an ApiException.
   */
  public ApiException parseResponse(int statusCode, String json) {
    if (json == null || json.isEmpty()) {
      return new ApiException(ErrorCode.EMPTY_RESPONSE);
    }

    JSONObject jsonObject;
    try {
      jsonObject = new JSONObject(json);
    } catch (Exception e) {
        DocumentReaderManager.getInstance().helper.logError(e);
      return new ApiException(ErrorCode.INVALID_JSON, e.getMessage());
    }

    // For any other status, a body that parseError rejects becomes INVALID_ERROR_CODE with the raw
    // body as message, e.g. status 500 with such a body.
    if (statusCode != 200 && statusCode != 400) {
      E error = this.parseError(jsonObject);
      if (error == null) {
        return new ApiException(ErrorCode.INVALID_ERROR_CODE, json);
      }

      ApiException result = new ApiException(ErrorCode.BACKEND, error.getMessage());
      result.setCause(error);
      return result;
    }

    E error = this.parseError(jsonObject);
    if (null != error) {
      ApiException apiException = new ApiException(ErrorCode.BACKEND, error.getMessage());
      apiException.setCause(error);

      return apiException;
    } else {
      return null;
    }
  }

    public ApiResult sendRequest(String url, Map<String, String> headerMap, String requestBody) {
        if (!PermissionUtils.isPermissionGranted(AppContextProvider.getContext(), Manifest.permission.INTERNET)) {
          return new ApiResult(null, new ApiException(ErrorCode.MISSING_PERMISSION, "Permission denied (missing INTERNET permission?)"));
        }
        String json = null;
        ApiException error = null;
        try {
          HttpConnection connection = HttpConnection.open(url);
          DocumentReaderManager.getInstance().helper.logInfo("networkInterceptorListener is null: " + (listener == null));
          if(listener != null){
            listener.configure(connection.getUrlConnection());
          }

          if (headerMap != null && !headerMap.isEmpty()) {
            connection.setHeaders(headerMap);
          }

          // requestBody must be non-null, since its bytes are taken directly.
          json = connection.writeBody(new ByteArrayInputStream(requestBody.getBytes(StandardCharsets.UTF_8))).readResponse(connection);
          int statusCode = connection.getStatusCode();
          DocumentReaderManager.getInstance().helper.logInfo("Response from URL: " + url + " is code: " + statusCode + " json: " + json);
          connection.close();
          error = parseResponse(statusCode, json);
        } catch (HttpConnection.HttpException e) {
            DocumentReaderManager.getInstance().helper.logInfo("Http error from URL: " + url + " is " + e.getMessage());
          error = new ApiException(ErrorCode.UNKNOWN, e.getMessage());
        }

        // Data and error are both kept, so a caller can get the response body alongside a backend
        // error.
        return new ApiResult(json, error);
    }
}
