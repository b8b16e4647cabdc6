/*
 * Static helper that encodes a string as UTF-8 bytes; a null input throws NullPointerException.
 */
package app.liveness2;

import java.nio.charset.StandardCharsets;

public abstract class Utf8Encoder {
    public static byte[] toUtf8Bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
