/*
 * Parses one JSON application entry into an ApplicationInfo: the identifier, hash algorithm,
 * status, type and version strings, then each element of Files through FileInfo.fromJson. Null
 * input gives null.
 */
package documentreader.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApplicationInfo {

    public String applicationId;

    public String dataHashAlgorithm;

    public int status;

    public int type;

    public String unicodeVersion;

    public String version;

    public List<FileInfo> files = new ArrayList<>();

    public static ApplicationInfo fromJson(JSONObject rootJson) {
        ApplicationInfo applicationInfo = null;
        if (rootJson != null) {
            applicationInfo = new ApplicationInfo();
            // optString returns an empty string for absent keys, so these string fields are never
            // null after parsing.
            applicationInfo.applicationId = rootJson.optString("ApplicationID");
            applicationInfo.dataHashAlgorithm = rootJson.optString("DataHashAlgorithm");
            applicationInfo.status = rootJson.optInt("Status");
            applicationInfo.type = rootJson.optInt("Type");
            applicationInfo.unicodeVersion = rootJson.optString("UnicodeVersion");
            applicationInfo.version = rootJson.optString("Version");

            JSONArray securityObjectsArray = rootJson.optJSONArray("Files");
            if (securityObjectsArray != null) {
                for (int i = 0; i < securityObjectsArray.length(); i++) {
                    // optJSONObject gives null for a non-object element, FileInfo.fromJson then
                    // returns null, and that null is added as-is, so files can hold null entries.
                    applicationInfo.files.add(FileInfo.fromJson(securityObjectsArray.optJSONObject(i)));
                }
            }

        }
        return applicationInfo;
    }
}
