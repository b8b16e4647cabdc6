/*
 * Turns the string map of a ProcessOption into a JSONObject, returning null rather than an empty
 * object when the map is null or empty.
 */
package regula.json;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import docreader.config.ProcessOption;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MapJsonConverter {
    public final ProcessOption dataSource;

    public MapJsonConverter(ProcessOption dataSource) {
        this.dataSource = dataSource;
    }

    public JSONObject toJson() {
        Map<String, String> params = this.dataSource.getParams();
        if (params == null || params.size() == 0) {
            return null;
        }
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> nv : this.dataSource.getParams().entrySet()) {
            String n = nv.getKey();
            // Null keys are skipped. A null value makes org.json's put remove the key, so that key
            // is absent from the result.
            if (n == null) {
                continue;
            }
            try {
                json.put(n, nv.getValue());
            } catch (JSONException e) {
                DocumentReaderManager.getInstance().helper.logError(e);
            }
        }
        return json;
    }
}
