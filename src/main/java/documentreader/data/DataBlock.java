/*
 * Reads a Data string and a Length integer from JSON, returning null for null input and an empty
 * string or 0 for missing keys.
 */
package documentreader.data;

import org.json.JSONObject;

public class DataBlock {

    public String data;

    public int length;

    public static DataBlock fromJson(JSONObject rootJson) {
        DataBlock dataBlock = null;
        if (rootJson != null) {
            dataBlock = new DataBlock();
            dataBlock.data = rootJson.optString("Data");
            dataBlock.length = rootJson.optInt("Length");
        }
        return dataBlock;
    }
}
