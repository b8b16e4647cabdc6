/*
 * Performs one HTTP exchange on the connection held by an HttpConnection. It applies the headers,
 * writes the body if there is one, reads the status and the whole reply body, and returns both in
 * a map. The connection is always disconnected at the end, and any IOException is rethrown wrapped
 * in HttpConnection.HttpException.
 */
package app.liveness2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.http.HttpConnection;
import listener.Listener;

/**
 * Sends a request with its headers and body; the result holds "statusCode" and "response" (the
 * body, error bodies too).
 */
public final class HttpTransport extends HttpClient {
    public Map<String, Object> execute(HttpConnection request, Map<String, String> headers, byte[] body, Listener config)
            throws HttpConnection.HttpException {
        HttpURLConnection connection = request.connection;
        try {
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                // Output is enabled only when there is a body, so a request without one writes
                // nothing.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            // For a status of 400 or higher the body is read from the error stream, so a 404 still
            // returns its body. getErrorStream can be null, and then the response is empty.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    stream.transferTo(response);
                }
            }
            Map<String, Object> result = new HashMap<>();
            result.put("statusCode", status);
            // The body is decoded as UTF-8, whatever charset the server declares.
            result.put("response", response.toString(StandardCharsets.UTF_8));
            return result;
        } catch (IOException e) {
            throw new HttpConnection.HttpException(e);
        } finally {
            connection.disconnect();
        }
    }
}
