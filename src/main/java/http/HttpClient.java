/*
 * Sends one request on a fresh HttpURLConnection and packs the status code and the whole body into
 * RequestResponseData; get and post are thin wrappers over send.
 */
package http;

import com.ralnevio.common.http.RequestResponseData;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * HTTP requests the document core asks for: the reply's status code is the command, its body the
 * buffer. A request that fails gives null.
 */
public class HttpClient {
    public static RequestResponseData get(String url, Map<String, String> headers) {
        return send("GET", url, null, headers);
    }

    public static RequestResponseData post(String url, byte[] body, Map<String, String> headers) {
        return send("POST", url, body, headers);
    }

    /**
     * Headers are applied before any body is written, because the connection opens once output
     * starts. Any exception, from a malformed URL to a read failure, makes the whole call return
     * null, so callers cannot tell the causes apart.
     */
    public static RequestResponseData send(String method, String url, byte[] body, Map<String, String> headers) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            RequestResponseData result = new RequestResponseData();
            result.command = connection.getResponseCode();
            // Statuses from 400 up are read from the error stream; when that stream is null, the
            // buffer is an empty array, never null.
            try (InputStream in = result.command < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                result.buffer = in == null ? new byte[0] : in.readAllBytes();
            }
            connection.disconnect();
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
