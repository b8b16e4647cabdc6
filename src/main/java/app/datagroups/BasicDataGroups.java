/*
 * Builds a DataGroupFlags preset with dg1–dg6 and dg11–dg14 enabled, and reads instances from
 * JSON, falling back to that preset when there is no usable JSON. Text is parsed into a JSONObject
 * and handed to the inherited loadFromJson.
 */
package app.datagroups;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import org.json.JSONObject;

public class BasicDataGroups extends DataGroupFlags {
    public static BasicDataGroups createBasic() {
        BasicDataGroups groups = new BasicDataGroups();
        groups.setDg1(true);
        groups.setDg2(true);
        groups.setDg3(true);
        groups.setDg4(true);
        groups.setDg5(true);
        groups.setDg6(true);
        groups.setDg11(true);
        groups.setDg12(true);
        groups.setDg13(true);
        groups.setDg14(true);
        return groups;
    }

    /**
     * Null, empty or unparseable text yields the preset; parse errors are logged, not thrown.
     */
    public static BasicDataGroups fromJsonString(String json) {
        if (json != null && !json.isEmpty()) {
            try {
                return fromJsonObject(new JSONObject(json));
            } catch (Exception e) {
                DocumentReaderManager.getInstance().helper.logError(e);
            }
        }
        return createBasic();
    }

    /**
     * A non-null object starts from all-false flags, so an empty object {} gives every flag false
     * rather than the preset.
     */
    public static BasicDataGroups fromJsonObject(JSONObject json) {
        if (json == null) {
            return createBasic();
        }
        BasicDataGroups groups = new BasicDataGroups();
        groups.loadFromJson(json);
        return groups;
    }

    @Override
    public void loadFromJson(JSONObject json) {
        if (json == null) {
            return;
        }
        super.loadFromJson(json);
    }
}
