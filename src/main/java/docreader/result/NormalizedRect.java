/*
 * Rectangle with float position and size, read from the JSON keys x, y, width and height.
 * optDouble returns NaN for a missing or non-numeric key. A missing width, for example, therefore
 * becomes Float.NaN rather than 0, unlike in the integer rectangle classes.
 */
package docreader.result;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import org.json.JSONObject;

public class NormalizedRect {
    public float posX;
    public float posY;
    public float width;
    public float height;

    public static NormalizedRect parse(JSONObject json) {
        if (json == null)
            return null;

        try {
            NormalizedRect normalizedRect = new NormalizedRect();
            normalizedRect.posX = (float) json.optDouble("x");
            normalizedRect.posY = (float) json.optDouble("y");
            normalizedRect.width = (float) json.optDouble("width");
            normalizedRect.height = (float) json.optDouble("height");
            return normalizedRect;
        } catch (Exception e) {
            DocumentReaderManager.getInstance().helper.logError(e);
        }

        return null;
    }
}
