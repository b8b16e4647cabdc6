package regula.json;

import com.ralnevio.documentreader.api.j2_2;

import docreader.result.BoundsRect;

import org.json.JSONObject;

public class PageInfo {
    public BoundsRect bounds = new BoundsRect();
    public int pageIndex;
    public int rollAngle;

    /**
     * Returns null on any failure, and that null is added to the caller's array.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("ID", this.pageIndex);
            json.put("rollAngle", this.rollAngle);
            json.put("bounds", new JSONObject(this.bounds.toJsonString()));
            return json;
        } catch (Exception e) {
            j2_2.F0().b.a(e);
            return null;
        }
    }
}
