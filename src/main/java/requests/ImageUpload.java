/*
 * A single immutable base64 string; getData returns it unchanged, and nothing validates it.
 */
package requests;

/**
 * An image to add to a person: base64 image data.
 */
public class ImageUpload {
    public final String data;

    public ImageUpload(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
