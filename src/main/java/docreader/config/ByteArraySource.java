/*
 * Keeps a raw byte array in its own field, apart from the base class's bytes.
 */
package docreader.config;

public class ByteArraySource extends ImageSource {
    public final byte[] data;

    public ByteArraySource(byte[] data) {
        // The cast selects the byte[] overload, so the base's bytes and text both stay null.
        super((byte[]) null);
        this.data = data;
    }

    public ByteArraySource(byte[] data, byte[] bytes) {
        super(bytes);
        this.data = data;
    }

    public byte[] getData() {
        return this.data;
    }
}
