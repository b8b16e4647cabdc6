/*
 * Integer rectangle, all zero by default, that turns itself into a JSON string with keys x, y,
 * width and height. If building that JSON fails, toJson logs the error and returns null.
 */
package docreader.result;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import org.json.JSONObject;

public class Bounds {
    public int posX = 0;
    public int posY = 0;
    public int width = 0;
    public int height = 0;

    public String toJson(){
        JSONObject json = new JSONObject();
        try {
            json.put("x", posX);
            json.put("y", posY);
            json.put("width", width);
            json.put("height", height);
            return json.toString();
        } catch (Exception e) {
            DocumentReaderManager.getInstance().helper.logError(e);
        }
        return null;
    }
}
