/*
 * Holds geometry and status values for one processed page and converts them to and from JSON.
 * fromJson reads the scalars with the org.json opt methods, so missing keys give 0, or NaN for
 * "Angle", and builds the centre and four corner points through Point.parse. toJson writes the
 * same key names back, so a parsed page serialises with matching keys, adding each point only when
 * it is non-null.
 */
package docreader.result;

import app.valvono.JsonUtils;

import org.json.JSONObject;

public class PageInfo {
    public int docFormat; // "docFormat"
    public int width; // "Width"
    public int height; // "Height"
    public double angle; // "Angle"
    public int inverse; // "Inverse"
    public int perspectiveTransform; // "PerspectiveTr"
    public int objArea; // "ObjArea"
    public int objIntAngleDev; // "ObjIntAngleDev"
    public int resultStatus; // "ResultStatus"
    public int pageIdx; // "page_idx"
    public int dpi; // "Dpi"
    /**
     * center has no default, unlike the four corners, so it stays null on a directly constructed
     * PageInfo and toJson then leaves out "Center".
     */
    public Point center; // "Center"
    /**
     * These defaults are replaced by whatever Point.parse returns, even when the key is
     * absent.
     */
    public Point leftBottom = new Point(); // "LeftBottom"
    public Point leftTop = new Point(); // "LeftTop"
    public Point rightBottom = new Point(); // "RightBottom"
    public Point rightTop = new Point(); // "RightTop"

    /**
     * Returns null for null input, unlike ChecksSummary.fromJson, which returns defaults, so
     * callers must null-check the result.
     */
    public static PageInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        PageInfo page = new PageInfo();
        page.docFormat = json.optInt("docFormat");
        page.width = json.optInt("Width");
        page.height = json.optInt("Height");
        page.angle = json.optDouble("Angle");
        page.inverse = json.optInt("Inverse");
        page.perspectiveTransform = json.optInt("PerspectiveTr");
        page.objArea = json.optInt("ObjArea");
        page.objIntAngleDev = json.optInt("ObjIntAngleDev");
        page.resultStatus = json.optInt("ResultStatus");
        page.dpi = json.optInt("Dpi");
        page.center = Point.parse(json.optJSONObject("Center"));
        page.leftTop = Point.parse(json.optJSONObject("LeftTop"));
        page.leftBottom = Point.parse(json.optJSONObject("LeftBottom"));
        page.rightTop = Point.parse(json.optJSONObject("RightTop"));
        page.rightBottom = Point.parse(json.optJSONObject("RightBottom"));
        page.pageIdx = json.optInt("page_idx");
        return page;
    }

    /**
     * Calls JsonUtils.putObject for every scalar field regardless of its value, so the output can
     * hold keys such as "Dpi" with 0 even when the source JSON lacked them.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.putObject(json, "docFormat", this.docFormat);
        JsonUtils.putObject(json, "Width", this.width);
        JsonUtils.putObject(json, "Height", this.height);
        JsonUtils.putObject(json, "Angle", this.angle);
        JsonUtils.putObject(json, "Inverse", this.inverse);
        JsonUtils.putObject(json, "PerspectiveTr", this.perspectiveTransform);
        JsonUtils.putObject(json, "ObjArea", this.objArea);
        JsonUtils.putObject(json, "ObjIntAngleDev", this.objIntAngleDev);
        JsonUtils.putObject(json, "ResultStatus", this.resultStatus);
        JsonUtils.putObject(json, "page_idx", this.pageIdx);
        JsonUtils.putObject(json, "Dpi", this.dpi);

        // Points are null-checked because fromJson stores whatever Point.parse returns and center
        // has no default; a null point adds no key here rather than a JSON null.
        if (this.center != null) {
            JsonUtils.putObject(json, "Center", this.center.toJson());
        }

        if (this.leftTop != null) {
            JsonUtils.putObject(json, "LeftTop", this.leftTop.toJson());
        }

        if (this.leftBottom != null) {
            JsonUtils.putObject(json, "LeftBottom", this.leftBottom.toJson());
        }

        if (this.rightTop != null) {
            JsonUtils.putObject(json, "RightTop", this.rightTop.toJson());
        }

        if (this.rightBottom != null) {
            JsonUtils.putObject(json, "RightBottom", this.rightBottom.toJson());
        }

        return json;
    }
}
