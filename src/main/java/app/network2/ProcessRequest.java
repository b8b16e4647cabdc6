/*
 * Builds a processing request from a reader configuration and posts a JSON body to the server's
 * /api/process endpoint. The Builder copies the server URL and optional connection configurer.
 * process then sends through the inherited sendRequest and converts any ApiException into
 * ErrorDetails with code 303. It also parses the response into a ScanResult and reports both to
 * the callback.
 */
package app.network2;

import callbacks.ProcessCallback;
import com.ralnevio.documentreader.api.DocumentReaderManager;
import app.error4.ErrorDetails;
import app.net.HttpConfigurer;
import docreader.result.ScanResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProcessRequest extends ApiRequest<ApiException> {

  public ProcessRequest(Builder builder) {
    super(builder.url, builder.listener);
  }

  @Override
  public ApiException parseError(JSONObject error) {
    // optInt yields 0 when code is missing or not numeric, so a body holding only msg counts as no
    // error.
    int code = error.optInt("code");
    if (code == 0) {
      return null;
    }

    // Falls back to the whole JSON text when msg is absent.
    String message = error.toString();
    if (error.has("msg")) {
        message = error.optString("msg");
    }

    return new ApiException(message);
  }

  public void process(String requestBody, ProcessCallback callback) {
      DocumentReaderManager.getInstance().helper.logInfo("Start request");
      long startTime = System.currentTimeMillis();

    Map<String, String> headers = new HashMap();
    headers.put("Content-Type", "application/json; utf-8");

    ApiResult apiResult = this.sendRequest(this.url + "/api/process", headers, requestBody);
      ErrorDetails errorDetails = toApiResult(apiResult.error);
      // The body is parsed even when an error was reported.
      ScanResult result = ScanResult.fromJson(apiResult.data);
      DocumentReaderManager.getInstance().helper.logInfo("Finish request in: " + (System.currentTimeMillis() - startTime) + " ms");
      // status 0 on success, 4 when the request failed
      callback.onRequest(errorDetails == null ? 0 : 4, result, errorDetails);
  }

    public final ErrorDetails toApiResult(ApiException exception) {
        if (exception == null) {
            return null;
        }
        return new ErrorDetails(303, exception.getMessage());
    }

  public static class Builder {
    public String url;
    public HttpConfigurer listener;

    public Builder(docreader.config.ProcessRequest request) {
      this.url = request.getServerUrl();
        DocumentReaderManager.getInstance().helper.logInfo("networkInterceptorListener is null: " + (request.getListener() == null));
      if(request.getListener() != null){
        this.listener =  (HttpConfigurer)request.getListener().get();
      }
    }

    public ProcessRequest build() {
      return new ProcessRequest(this);
    }
  }
}
