/*
 * One field image and where it sits. The image bytes are Base64-decoded from value into the
 * inherited data field, and the field type, light index, container type, rectangle and page
 * indices are read alongside them. Absent keys fall back to fixed defaults for field type and
 * light index, and to 0 for the rest.
 */
package docreader.result;

import android.util.Base64;

import com.ralnevio.documentreader.api.internal.utils.DocReaderBitmap;
import com.ralnevio.documentreader.api.DocumentReaderManager;

import org.json.JSONObject;

public class TagFrame extends DocReaderBitmap {
    public int fieldType;
    public ElementArea fieldRect;
    public int containerType;
    public int lightIndex;
    public int pageIndex;
    public int originalPageIndex;

    public TagFrame() {
        // parse overwrites this with its own default when lightIndex is absent, so 0 holds only
        // for frames built directly.
        this.lightIndex = 0;
    }

    public static TagFrame parse(JSONObject json) {
        if (json == null)
            return null;

        try {
            TagFrame frame = new TagFrame();
            frame.fieldType = json.optInt("fieldType", 201);
            frame.lightIndex = json.optInt("lightIndex", 6);
            // Base64 decoding of malformed input throws here. Like any exception in this method,
            // that makes parse log the error and return null.
            frame.data = Base64.decode(json.optString("value"), Base64.NO_PADDING | Base64.NO_WRAP);
            frame.containerType = json.optInt("containerType", 0);
            // fieldRect is null when the key is missing.
            frame.fieldRect = ElementArea.parse(json.optJSONObject("fieldRect"));
            frame.pageIndex = json.optInt("pageIndex");
            frame.originalPageIndex = json.optInt("originalPageIndex");

            return frame;
        } catch (Exception e) {
            DocumentReaderManager.getInstance().helper.logError(e);
        }

        return null;
    }
}
