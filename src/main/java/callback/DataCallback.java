/*
 * Callback delivering a single byte array through onData.
 */
package callback;

public interface DataCallback {
    void onData(byte[] data);
}
