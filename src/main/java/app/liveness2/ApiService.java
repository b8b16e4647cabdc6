/*
 * Base for HTTP services that send one request through a shared transport and turn the outcome
 * into an ApiResponse. sendRequest checks the INTERNET permission, opens a connection for the
 * given method and executes it. It then passes the status and body to parseResponse, which asks
 * the subclass's parseBody and then parseError for a service-level error. Errors are CoreException
 * codes 1 to 6, where 5 marks transport failures and 6 a denied permission.
 */
package app.liveness2;

import android.Manifest;

import listener.Listener;
import app.http.HttpConnection;
import app.liveness.AppServices;
import app.util.AppContextProvider;
import app.util.PermissionUtils;

import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

public abstract class ApiService extends ErrorParser {
    /**
     * Passed to the transport on every execute call.
     */
    public final Listener config;
    public final HttpClient httpClient;
    public final String baseUrl;

    public ApiService(String baseUrl, Listener config, HttpClient client) {
        this.baseUrl = baseUrl;
        this.config = config;
        this.httpClient = client;
    }

    /**
     * Subclass hook tried first on a parsed 200, 201 or 400 body; returning null lets parseError
     * inspect the same JSON.
     */
    public abstract CoreException parseBody(JSONObject response);

    /**
     * Maps an HTTP result to an error code: 3 for an empty body other than a 204's, 1 for
     * unparseable JSON when shouldHandleError is set, 2 for an error parsed from a 200/201/400 body, 4 for any other
     * status besides 204. Null means no error.
     */
    public final CoreException parseResponse(int statusCode, String responseBody, boolean shouldHandleError) {
        // Checked before the status switch; a 204 is allowed to have an empty body.
        if (statusCode != 204 && (responseBody == null || responseBody.isEmpty())) {
            return new CoreException(3,
                    "Empty service response");
        }
        switch (statusCode) {
            case 200:
            case 201:
            case 400:
                JSONObject response = null;
                try {
                    response = new JSONObject(responseBody);
                } catch (Exception e) {
                    if (shouldHandleError) {
                        AppServices.getInstance().logger.logInfo(e);
                        return new CoreException(1, e.getMessage());
                    }
                }
                // The response stays null when parsing failed with shouldHandleError off, so that
                // case reaches the final return and reports no error.
                if (response != null) {
                    CoreException coreEx = parseBody(response);
                    if (coreEx != null) {
                        return coreEx;
                    } else {
                        // parseError comes from ErrorParser; its exception is wrapped as code 2,
                        // with the original kept as the cause.
                        Exception giaEx = parseError(response);
                        if (giaEx != null) {
                            CoreException e = new CoreException(2, giaEx.getMessage());
                            e.setCause(giaEx);

                            return e;
                        }
                    }
                }
                // A 200, 201 or 400 whose body yields no error from either parser ends here and
                // returns null, so a 400 can count as success.
                break;
            case 204:
                return null;
            default:
                return new CoreException(4, responseBody);
        }

        return null;
    }

    public final ApiResponse sendRequest(String method, String url, Map<String, String> headers, byte[] body,
                                         boolean shouldHandleError) {
        if (!PermissionUtils.isPermissionGranted(AppContextProvider.getContext(),
                Manifest.permission.INTERNET)) {
            // Uses the two-argument constructor, so statusCode is 0 and no request is sent.
            return new ApiResponse(null, new CoreException(6, "Permission denied (missing INTERNET permission?)"));
        }

        String responseBody = null;
        CoreException ex = null;
        int status = 0;
        try {
            HttpConnection connection;
            switch (method) {
                case "POST":
                    connection = HttpConnection.post(url);
                    break;
                case "GET":
                    connection = HttpConnection.get(url);
                    break;
                case "DELETE":
                    connection = HttpConnection.delete(url);
                    break;
                case "PUT":
                    connection = HttpConnection.put(url);
                    break;
                // Any method string other than the four handled ones is sent as POST.
                default:
                    connection = HttpConnection.post(url);
                    break;
            }

            // Requires httpClient to be an HttpTransport; the returned map must hold "statusCode"
            // as an Integer and "response" as a String.
            Map<String, Object> connectionResponse = ((HttpTransport) httpClient).execute(connection, headers, body, config);
            if (connectionResponse.containsKey("statusCode")) {
                status = (int) connectionResponse.get("statusCode");
                responseBody = (String) connectionResponse.get("response");
                ex = parseResponse(status, responseBody, shouldHandleError);
            } else {
                // A map without a status is handled as a transport failure by the HttpException
                // handler below, giving code 5.
                throw new HttpConnection.HttpException(new IOException("Invalid response"));
            }


        } catch (HttpConnection.HttpException e) {
            e.printStackTrace();
            AppServices.getInstance().logger.logInfo("Http error from URL: " + method + " " + url + " is " + e.getMessage());

            ex = new CoreException(5, e.getMessage());
            ex.setCause(e);
        } catch (Exception e) {
            AppServices.getInstance().logger.logError(e);
        }

        return new ApiResponse(responseBody, ex, status);
    }


}
