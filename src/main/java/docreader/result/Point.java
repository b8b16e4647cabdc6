/*
 * Integer point that reads x and y from JSON, with missing keys giving 0. toJson writes both
 * values back out under the same keys through JsonUtils.putObject.
 */
package docreader.result;

import app.valvono.JsonUtils;

import org.json.JSONObject;

public class Point {
    public int posX;
    public int posY;

    /**
     * The no-argument constructor gives the origin; parse starts from it.
     */
    public Point() {
        this.posX = 0;
        this.posY = 0;
    }


    public Point(int x, int y) {
        this.posX = x;
        this.posY = y;
    }

    public static Point parse(JSONObject json) {
        if (json == null)
            return null;

        Point point = new Point();
        point.posX = json.optInt("x");
        point.posY = json.optInt("y");

        return point;
    }


    public JSONObject toJson() {
        JSONObject object = new JSONObject();

        JsonUtils.putObject(object, "x", posX);
        JsonUtils.putObject(object, "y", posY);

        return object;
    }
}
