/*
 * Holds the storage and application paths and writes them as a two-key JSON string. A null path
 * leaves its key out, and an error is logged, but the JSON built so far is still returned.
 */
package regula.json;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import org.json.JSONObject;

public class PathConfig {
    public final String storagePath;
    public final String applicationPath;

    public PathConfig(String path, String application) {
        this.storagePath = path;
        this.applicationPath = application;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("applicationPath", this.applicationPath);
            json.put("storagePath", this.storagePath);
        } catch (Exception e) {
            DocumentReaderManager.getInstance().helper.logError(e);
        }
        return json.toString();
    }
}
