/*
 * Wraps one HttpURLConnection opened as a POST with output enabled. Callers set the headers, write
 * the body, then read the status and the response, and call close to disconnect. I/O failures are
 * rethrown as HttpException, with the original exception as the cause.
 */
package http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One HTTP exchange on an HttpURLConnection; every I/O failure comes out as an HttpException.
 */
public class HttpConnection {
    public final HttpURLConnection connection;

    public HttpConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    public static HttpConnection open(String url) throws HttpException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            return new HttpConnection(connection);
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }

    public HttpURLConnection getUrlConnection() {
        return connection;
    }

    /**
     * Must run before writeBody, since a connection that has started sending rejects new request
     * properties.
     */
    public void setHeaders(Map<String, String> headers) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
    }

    /**
     * Copies the whole stream and closes the request output, then returns this so that the read
     * can follow in one expression.
     */
    public HttpConnection writeBody(InputStream body) throws HttpException {
        try (OutputStream out = connection.getOutputStream()) {
            copy(body, out);
            return this;
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }

    /**
     * Reads from the connection passed in: statuses from 400 up use the error stream, a missing
     * stream gives null, and the bytes are decoded as UTF-8.
     */
    public String readResponse(HttpConnection connection) throws HttpException {
        try {
            int status = connection.getStatusCode();
            InputStream in = status >= 400 ? connection.connection.getErrorStream() : connection.connection.getInputStream();
            if (in == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream stream = in) {
                copy(stream, out);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }

    public int getStatusCode() throws HttpException {
        try {
            return connection.getResponseCode();
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }

    public void close() {
        connection.disconnect();
    }

    /**
     * Copies in 8 KB chunks until read returns -1; neither stream is closed here.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
    }

    public static class HttpException extends Exception {
        public HttpException(IOException cause) {
            super(cause.getMessage(), cause);
        }
    }
}
