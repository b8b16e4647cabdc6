/*
 * Is the step of the interceptor chain that talks to the server. It opens an HttpURLConnection for
 * the request's URI and applies the method, timeouts and headers. It then writes the body, reads
 * the answer and wraps it with the request in a RequestResponse for chain.proceed. Every outcome,
 * thrown exceptions included, becomes a Response, so proceed always runs and later steps always
 * get a result.
 */
package network.interceptor;

import app.network.ErrorResponse;
import app.network.RequestResponse;
import app.network.Response;
import app.network.ResponseWrapper;
import app.network.RestRequest;
import app.network.SuccessResponse;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Makes the HTTP call: sends the request (body gzipped when it carries "Content-Encoding: gzip"),
 * then passes the server's answer on as SuccessResponse (2xx) or ErrorResponse (status, body).
 */
public final class CallServerInterceptor implements Interceptor {
    public final String tag = "Core_RestClient_CallServerInterceptor";

    @Override
    public ResponseWrapper intercept(InterceptorChain chain) throws java.security.InvalidKeyException {
        RestRequest request = chain.getInterceptorRequest().getRequest();
        Response response;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
            connection.setRequestMethod(request.getRequestType().name());
            // getTimeOut is taken as seconds; a value of 10 gives 10000 ms for both the connect
            // and the read timeout.
            connection.setConnectTimeout(request.getTimeOut() * 1000);
            connection.setReadTimeout(request.getTimeOut() * 1000);
            connection.setRequestProperty("Content-Type", request.getContentType());
            // Headers are set after Content-Type, so a Content-Type entry in the map replaces the
            // value from getContentType.
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.shouldCloseConnectionAfterRequest()) connection.setRequestProperty("Connection", "close");
            if (request.getRequestBody() != null) {
                connection.setDoOutput(true);
                byte[] body = request.getRequestBody().toString().getBytes(StandardCharsets.UTF_8);
                // Gzip is used only when the header value is exactly "gzip". Closing the stream at
                // the end of this block writes the gzip trailer, and that must happen before
                // getResponseCode.
                try (OutputStream out = "gzip".equals(request.getHeaders().get("Content-Encoding"))
                        ? new GZIPOutputStream(connection.getOutputStream()) : connection.getOutputStream()) {
                    out.write(body);
                }
            }
            // getResponseCode sends the request if it is not yet sent and blocks until the status
            // line arrives or the read timeout ends.
            int status = connection.getResponseCode();
            chain.debugLog(tag, "intercept(): status " + status);
            // For 4xx and 5xx the body is on the error stream, which is null when the server sent
            // none; the text is then empty.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            // Decompression follows the response's own Content-Encoding and does not depend on how
            // the request body was sent.
            if (in != null && "gzip".equals(connection.getContentEncoding())) in = new GZIPInputStream(in);
            String text = in == null ? "" : read(in);
            // Only 200 to 299 count as success; 1xx and 3xx statuses also become an ErrorResponse
            // carrying the status and the body.
            response = status >= 200 && status < 300 ? new SuccessResponse(text) : new ErrorResponse(status, text);
        } catch (Exception e) {
            chain.errorLog(tag, "intercept(): ", e);
            // Any exception, timeouts and unreachable hosts included, is logged and turned into
            // status -100 with an empty body instead of being thrown.
            response = new ErrorResponse(-100, "");
        } finally {
            if (connection != null) connection.disconnect();
        }
        // Runs after finally, so the next step always gets an already disconnected connection and
        // a non-null response.
        return chain.proceed(new RequestResponse(request, response));
    }

    /**
     * Reads the whole stream in 8192-byte chunks, closes it, and decodes the bytes as UTF-8
     * whatever charset the server declared.
     */
    private static String read(InputStream in) throws java.io.IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }
}
