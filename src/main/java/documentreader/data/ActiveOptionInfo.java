/*
 * Turns one JSON access-control object into an ActiveOptionInfo, copying index, status and type
 * and collecting the Notifications array as longs. A null object yields null, and CardResponse
 * filters such results out.
 */
package documentreader.data;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActiveOptionInfo {

    public int activeOptionIdx;

    public long status;

    public int type;

    public List<Long> notifications = new ArrayList<>();

    public static ActiveOptionInfo fromJson(JSONObject rootJson) {
        ActiveOptionInfo activeOptionInfo = null;
        if (rootJson != null) {
            activeOptionInfo = new ActiveOptionInfo();
            // Absent keys fall back to 0 through the opt getters, so a sparse object still parses.
            activeOptionInfo.activeOptionIdx = rootJson.optInt("ActiveOptionIdx");
            activeOptionInfo.status = rootJson.optLong("Status");
            activeOptionInfo.type = rootJson.optInt("Type");
            JSONArray notificationsArray = rootJson.optJSONArray("Notifications");
            if (notificationsArray != null) {
                for (int i = 0; i < notificationsArray.length(); i++) {
                    // getLong throws on an entry that is not numeric; the error is logged and that
                    // entry is skipped, so the rest of the array is still read.
                    try {
                        activeOptionInfo.notifications.add(notificationsArray.getLong(i));
                    } catch (Exception e) {
                        DocumentReaderManager.getInstance().helper.logError(e);
                    }
                }
            }
        }
        return activeOptionInfo;
    }

}
