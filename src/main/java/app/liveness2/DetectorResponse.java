/*
 * Holds a detector result code, raw bytes and response text; toString prints all three, listing
 * the bytes one by one through Arrays.toString.
 */
package app.liveness2;

import java.util.Arrays;

public final class DetectorResponse {
    public int code;
    public byte[] data;
    public String response;

    @Override
    public final String toString() {
        int code = this.code;
        String response = this.response;
        byte[] data = this.data;
        return "DetectorResponse{code=" + code + ", response='" + response + "', data=" + Arrays.toString(data) + "}";
    }
}
