/*
 * Edges of a rectangle read from the JSON keys bottom, top, left and right, with each missing key
 * reading as 0. Returns null for null input, and also after logging any exception.
 */
package docreader.result;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import org.json.JSONObject;

public class ElementArea {
    public int bottom;
    public int left;
    public int right;
    public int top;

    public static ElementArea parse(JSONObject json) {
        if (json == null)
            return null;

        try {
            ElementArea elementArea = new ElementArea();
            elementArea.bottom = json.optInt("bottom");
            elementArea.top = json.optInt("top");
            elementArea.left = json.optInt("left");
            elementArea.right = json.optInt("right");
            return elementArea;
        } catch (Exception e) {
            DocumentReaderManager.getInstance().helper.logError(e);
        }

        return null;
    }
}
