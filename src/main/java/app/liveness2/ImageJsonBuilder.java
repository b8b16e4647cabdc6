/*
 * Builds the JSON for one face image in a match request from a FaceImage, leaving out the type or
 * the data when the image lacks them.
 */
package app.liveness2;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import image.FaceImage;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One image of a match request: {"type","data" (JPEG in base64)}.
 */
public final class ImageJsonBuilder {
    public final FaceImage image;

    public ImageJsonBuilder(FaceImage image) {
        this.image = image;
    }

    public JSONObject build() throws JSONException {
        JSONObject json = new JSONObject();
        if (image.getImageType() != null) json.put("type", image.getImageType().getValue());
        if (image.getImage() != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The image is compressed as JPEG at quality 95, then encoded as base64 with NO_WRAP
            // so the string has no line breaks inside the JSON.
            image.getImage().compress(Bitmap.CompressFormat.JPEG, 95, out);
            json.put("data", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        }
        return json;
    }
}
