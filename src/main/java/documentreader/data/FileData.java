/*
 * Parses a file's Data string, Length, Status and Type from JSON, with opt defaults for missing
 * keys and null for null input.
 */
package documentreader.data;

import org.json.JSONObject;

public class FileData {

    public String data;

    public int length;

    public long status;

    public int type;

    public static FileData fromJson(JSONObject rootJson) {
        FileData fileData = null;
        if (rootJson != null) {
            fileData = new FileData();
            fileData.data = rootJson.optString("Data");
            fileData.length = rootJson.optInt("Length");
            fileData.status = rootJson.optLong("Status");
            fileData.type = rootJson.optInt("Type");
        }
        return fileData;
    }

}
