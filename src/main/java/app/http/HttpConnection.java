/*
 * Opens an HttpURLConnection for a URL and sets its method; the static factories cover POST, GET,
 * DELETE and PUT.
 */
package app.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP request to a URL, opened with its method.
 */
public class HttpConnection {
    public final HttpURLConnection connection;

    public HttpConnection(String url, String method) throws HttpException {
        try {
            // openConnection only creates the connection object; no network traffic happens until
            // the connection is used.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
        } catch (IOException e) {
            // A malformed URL, an open failure or a method the connection refuses all arrive as
            // IOException and leave as HttpException.
            throw new HttpException(e);
        }
    }

    public static HttpConnection post(String url) throws HttpException {
        return new HttpConnection(url, "POST");
    }

    public static HttpConnection get(String url) throws HttpException {
        return new HttpConnection(url, "GET");
    }

    public static HttpConnection delete(String url) throws HttpException {
        return new HttpConnection(url, "DELETE");
    }

    public static HttpConnection put(String url) throws HttpException {
        return new HttpConnection(url, "PUT");
    }

    public static class HttpException extends Exception {
        public HttpException(IOException cause) {
            // Keeps the IOException's message, and the exception itself as the cause.
            super(cause.getMessage(), cause);
        }
    }
}
