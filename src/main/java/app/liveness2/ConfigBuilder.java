/*
 * Holds an image path or a filename for a ValidationResult. A non-null image path clears the
 * filename and useUrl, and build copies both values, with valid mirroring useUrl.
 */
package app.liveness2;

public final class ConfigBuilder {

   public boolean useUrl = true;
   public String filename;
   public String imagePath;


    public final ConfigBuilder setImagePath(String imagePath) {
        if (imagePath == null) return this;
        useUrl = false;
        this.imagePath = imagePath;
        filename = null;
        return this;
    }

    /**
     * A filename given while an image path is set is discarded, so the two never both survive.
     */
    public final ConfigBuilder setFilename(String filename) {
        this.filename = filename;
        if (imagePath != null) {
            this.filename = null;
        }
        return this;
    }

    public final ValidationResult build() {
        ValidationResult response = new ValidationResult(filename, imagePath);
        response.valid = useUrl;
        return response;
    }
}
