/*
 * Adds a held BLE wrapper to an image source whose text is null; the bytes come either from the
 * caller or are left as null.
 */
package docreader.config;

import com.ralnevio.documentreader.api.ble.BLEWrapper;

public class BleImageSource extends ImageSource {

    public BLEWrapper bleWrapper;

    public BleImageSource(BLEWrapper bleWrapper) {
        // The cast picks the String constructor, because a bare null would match both base
        // constructors; the result is that both text and bytes are null.
        super((String) null);
        this.bleWrapper = bleWrapper;
    }

    public BleImageSource(BLEWrapper bleWrapper, byte[] bytes) {
        super(bytes);
        this.bleWrapper = bleWrapper;
    }

    public BLEWrapper getBleWrapper() {
        return bleWrapper;
    }
}
