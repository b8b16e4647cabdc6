/*
 * Single-method callback that receives an HttpURLConnection to set it up.
 */
package app.net;

import java.net.HttpURLConnection;

public interface HttpConfigurer {
    void configure(HttpURLConnection connection);
}
