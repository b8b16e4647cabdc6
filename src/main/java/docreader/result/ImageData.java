/*
 * Bitmap subclass built from JSON by Base64-decoding the image key, with no padding or line
 * wrapping, into the inherited data field. Null input gives null.
 */
package docreader.result;

import android.util.Base64;

import com.ralnevio.documentreader.api.internal.utils.DocReaderBitmap;

import org.json.JSONObject;

public class ImageData extends DocReaderBitmap {
    public static ImageData parse(JSONObject json) {
        if (json == null)
            return null;

        ImageData imageData = new ImageData();
        imageData.data = Base64.decode(json.optString("image"), Base64.NO_PADDING | Base64.NO_WRAP);
        return imageData;
    }
}
