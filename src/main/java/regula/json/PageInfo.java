/*
 * Writes one page definition, with its index as ID, roll angle and bounds, into a JSONObject.
 * Bounds start as a fresh Bounds, and any failure is logged and yields null.
 */
package regula.json;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import docreader.result.Bounds;

import org.json.JSONObject;

public class PageInfo {
    public Bounds bounds = new Bounds();
    public int pageIndex;
    public int rollAngle;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("ID", this.pageIndex);
            json.put("rollAngle", this.rollAngle);
            json.put("bounds", new JSONObject(this.bounds.toJson()));
            return json;
        } catch (Exception e) {
            DocumentReaderManager.getInstance().helper.logError(e);
            return null;
        }
    }
}
