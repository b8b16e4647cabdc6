/*
 * Only the image list is fixed by the constructor; output image settings, tag and metadata are
 * public, mutable and null until set. The getters return the fields as they are, and the list is
 * kept by reference, not copied.
 */
package requests;

import java.util.List;

import image.FaceImage;
import org.json.JSONObject;
import photo.validation.CropResult;

/**
 * A match request: the images to compare, with optional output image settings, tag and metadata.
 */
public class BitmapCachePolicy {
    public final List<FaceImage> images;
    public CropResult outputImageParams;
    public String tag;
    public JSONObject metadata;

    public BitmapCachePolicy(List<FaceImage> images) {
        this.images = images;
    }

    public List<FaceImage> getImages() {
        return images;
    }

    public CropResult getOutputImageParams() {
        return outputImageParams;
    }

    public String getTag() {
        return tag;
    }

    public JSONObject getMetadata() {
        return metadata;
    }
}
