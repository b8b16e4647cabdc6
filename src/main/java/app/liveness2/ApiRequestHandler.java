/*
 * Turns a CropParams description into one HTTP call against the service's base URL and wraps the
 * reply. buildRequest picks a path and verb from the numeric type. It attaches the UTF-8 bytes of
 * name as the body only for the types that write data, and adds paging when both bounds are set.
 * It then hands everything to the inherited sendRequest with a JSON content type. parseError and
 * parseBody read error details from a reply: a status_code field becomes an ApiErrorException, and
 * parseBody yields nothing.
 */
package app.liveness2;

import app.error.ApiErrorException;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.json.JSONObject;

/**
 * Concrete ApiService; its constructors forward the api key, config and client from a
 * RequestConfig to the superclass.
 */
public final class ApiRequestHandler extends ApiService implements ErrorParser2 {
    /**
     * The path uses cropParams.value as an id segment, so types that address one person, group or
     * image need value set; minValue and maxValue are optional and only take effect together.
     */
    public final ValidationResult buildRequest(CropParams cropParams) {
        byte[] requestContent;
        boolean findAll;
        String endpoint;
        String method;
        // requests that carry no body leave the switch through this label
        noBody : {
            // Every request starts as a body-less GET to the base URL with findAll true, and each
            // case overrides only what differs.
            requestContent = null;
            endpoint = this.baseUrl;
            findAll = true;
            method = "GET";
            // Types 0 to 8 address persons and their images, 9 a person's groups, 10 to 16 groups
            // and their members, and 17 search; cases ending in a plain break go on to the body
            // assignment, while those using break noBody skip it.
            switch (cropParams.type) {
                // Unknown types become a body-less POST to the bare base URL.
                default: {
                    method = "POST";
                    break noBody;
                }
                case 17: {
                    StringBuilder sb = new StringBuilder();
                    sb.append(endpoint);
                    sb.append("/api/search");
                    endpoint = sb.toString();
                    method = "POST";
                    break;
                }
                case 16: {
                    StringBuilder sb = new StringBuilder();
                    sb.append(endpoint);
                    sb.append("/api/groups/");
                    sb.append(cropParams.value);
                    sb.append("/persons");
                    endpoint = sb.toString();
                    method = "PUT";
                    break;
                }
                case 15: {
                    StringBuilder sb = new StringBuilder();
                    sb.append(endpoint);
                    sb.append("/api/groups/");
                    sb.append(cropParams.value);
                    endpoint = sb.toString();
                    break noBody;
                }
                case 14: {
                    StringBuilder sb = new StringBuilder();
                    sb.append(endpoint);
                    sb.append("/api/groups/");
                    sb.append(cropParams.value);
                    endpoint = sb.toString();
                    method = "DELETE";
                    break noBody;
                }
                case 13: {
                    StringBuilder sb = new StringBuilder();
                    sb.append(endpoint);
                    sb.append("/api/groups/");
                    sb.append(cropParams.value);
                    endpoint = sb.toString();
                    method = "PUT";
                    break;
                }
                case 12: {
                    StringBuilder sb = new StringBuilder();
                    sb.append(endpoint);
                    sb.append("/api/groups");
                    endpoint = sb.toString();
                    method = "POST";
                    break;
                }
                case 11: {
                    StringBuilder sb = new StringBuilder();
                    sb.append(endpoint);
                    sb.append("/api/groups/");
                    sb.append(cropParams.value);
                    sb.append("/persons");
                    endpoint = sb.toString();
                    break noBody;
                }
                case 10: {
                    StringBuilder sb = new StringBuilder();
                    sb.append(endpoint);
                    sb.append("/api/groups");
                    endpoint = sb.toString();
                    break noBody;
                }
                case 9: {
                    StringBuilder sb = new StringBuilder();
                    sb.append(endpoint);
                    sb.append("/api/persons/");
                    sb.append(cropParams.value);
                    sb.append("/groups");
                    endpoint = sb.toString();
                    break noBody;
                }
                // value must hold personId_imageId; without an underscore myPath[1] throws
                // ArrayIndexOutOfBoundsException.
                case 8: {
                    StringBuilder sb = new StringBuilder();
                    sb.append(endpoint);
                    sb.append("/api/persons/");
                    String[] myPath = cropParams.value.split("_");
                    sb.append(myPath[0]);
                    sb.append("/images/");
                    sb.append(myPath[1]);
                    endpoint = sb.toString();
                    method = "DELETE";
                    break noBody;
                }
                case 7: {
                    StringBuilder sb = new StringBuilder();
                    sb.append(endpoint);
                    sb.append("/api/persons/");
                    String[] myPath = cropParams.value.split("_");
                    sb.append(myPath[0]);
                    sb.append("/images/");
                    sb.append(myPath[1]);
                    endpoint = sb.toString();
                    // Type 7 is the only case that passes false as the last sendRequest argument.
                    findAll = false;
                    break noBody;
                }
                case 6: {
                    StringBuilder sb = new StringBuilder();
                    sb.append(endpoint);
                    sb.append("/api/persons/");
                    sb.append(cropParams.value);
                    sb.append("/images");
                    endpoint = sb.toString();
                    method = "POST";
                    break;
                }
                case 5: {
                    StringBuilder sb = new StringBuilder();
                    sb.append(endpoint);
                    sb.append("/api/persons/");
                    sb.append(cropParams.value);
                    sb.append("/images");
                    endpoint = sb.toString();
                    break noBody;
                }
                case 4: {
                    StringBuilder sb = new StringBuilder();
                    sb.append(endpoint);
                    sb.append("/api/persons/");
                    sb.append(cropParams.value);
                    endpoint = sb.toString();
                    method = "DELETE";
                    break noBody;
                }
                case 3: {
                    StringBuilder sb = new StringBuilder();
                    sb.append(endpoint);
                    sb.append("/api/persons/");
                    sb.append(cropParams.value);
                    endpoint = sb.toString();
                    method = "PUT";
                    break;
                }
                case 2: {
                    StringBuilder sb = new StringBuilder();
                    sb.append(endpoint);
                    sb.append("/api/persons");
                    endpoint = sb.toString();
                    method = "POST";
                    break;
                }
                case 1: {
                    StringBuilder sb = new StringBuilder();
                    sb.append(endpoint);
                    sb.append("/api/persons/");
                    sb.append(cropParams.value);
                    endpoint = sb.toString();
                    break noBody;
                }
                case 0: {
                    StringBuilder sb = new StringBuilder();
                    sb.append(endpoint);
                    sb.append("/api/persons");
                    endpoint = sb.toString();
                    break noBody;
                }
            }
            // Reached only by types 2, 3, 6, 12, 13, 16 and 17; name must be non-null for them,
            // since getBytes is called on it.
            requestContent = cropParams.name.getBytes(StandardCharsets.UTF_8);
        }
        // Both bounds are needed: with base/api/groups, minValue 2 and maxValue 20 the endpoint
        // becomes base/api/groups?page=2&size=20, and a single set bound adds nothing.
        if (cropParams.minValue != null && cropParams.maxValue != null) {
            endpoint = String.format("%1$s?page=%2$d&size=%3$d", endpoint, cropParams.minValue, cropParams.maxValue);
        }
        // The application/json content type is sent even when requestContent is null.
        ApiResponse response = this.sendRequest(method, endpoint, Collections.singletonMap("Content-Type", "application/json"), requestContent, findAll);
        // The response body goes to setFilename, and the error's message, or null when there is no
        // error, goes to setImagePath.
        return new ConfigBuilder().setFilename(response.body).setImagePath(response.error == null ? null : response.error.getMessage()).build();
    }

    public ApiRequestHandler(RequestConfig requestConfig) {
        super(requestConfig.apiKey, requestConfig.config, requestConfig.client);
    }

    public ApiRequestHandler(RequestConfig requestConfig, int ignored) {
        this(requestConfig);
    }

    /**
     * Replies without status_code count as no error; otherwise a missing msg gives an empty
     * message and a non-numeric code gives 0.
     */
    @Override
    public final Exception parseError(JSONObject responseJson) {
        if (!responseJson.has("status_code")) {
            return null;
        }

        int statusCode = responseJson.optInt("status_code");
        String message = responseJson.optString("msg");
        return new ApiErrorException(statusCode, message);
    }

    /**
     * Body parsing yields no exception for any reply.
     */
    @Override
    public final CoreException parseBody(JSONObject responseJson) {
        return null;
    }
}
