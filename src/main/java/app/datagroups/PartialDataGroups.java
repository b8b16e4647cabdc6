/*
 * Adds dg15 and dg16 to the fourteen base flags, with a createPartial preset used whenever the
 * input to parse is null, empty or invalid. Serialization writes the base keys through
 * super.toJson and appends "DG15" and "DG16"; loading reads those two keys after
 * super.loadFromJson.
 */
package app.datagroups;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PartialDataGroups extends DataGroupFlags {
    public boolean dg15;
    public boolean dg16;

    /**
     * Enables dg1, dg2, dg5, dg7 and dg11–dg15; dg3, dg4, dg6, dg8–dg10 and dg16 keep their false
     * default.
     */
    public static PartialDataGroups createPartial() {
        PartialDataGroups groups = new PartialDataGroups();
        groups.setDg1(true);
        groups.setDg2(true);
        groups.setDg5(true);
        groups.setDg7(true);
        groups.setDg11(true);
        groups.setDg12(true);
        groups.setDg13(true);
        groups.setDg14(true);
        groups.setDg15(true);
        return groups;
    }

    public static PartialDataGroups fromJsonString(String json) {
        if (json != null && !json.isEmpty()) {
            try {
                return fromJsonObject(new JSONObject(json));
            } catch (Exception e) {
                DocumentReaderManager.getInstance().helper.logError(e);
            }
        }
        return createPartial();
    }

    /**
     * A non-null object, even an empty one, replaces the preset with the values read from it.
     */
    public static PartialDataGroups fromJsonObject(JSONObject json) {
        if (json == null) {
            return createPartial();
        }
        PartialDataGroups groups = new PartialDataGroups();
        groups.loadFromJson(json);
        return groups;
    }

    @Override
    public String toJsonString() {
        JSONObject json = toJson();
        return json != null ? json.toString() : null;
    }

    /**
     * Falls back to an empty object when the base serialization fails, so only DG15 and DG16
     * appear then; the result is never null.
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        if (json == null) {
            json = new JSONObject();
        }
        try {
            json.put("DG15", isDg15());
            json.put("DG16", isDg16());
        } catch (JSONException e) {
            DocumentReaderManager.getInstance().helper.logError(e);
        }
        return json;
    }

    @Override
    public void loadFromJson(JSONObject json) {
        if (json == null) {
            return;
        }
        super.loadFromJson(json);
        // Absent keys leave these two flags false.
        dg15 = json.optBoolean("DG15");
        dg16 = json.optBoolean("DG16");
    }

    public boolean isDg15() {
        return dg15;
    }

    public void setDg15(boolean dg15) {
        this.dg15 = dg15;
    }

    public boolean isDg16() {
        return dg16;
    }

    public void setDg16(boolean dg16) {
        this.dg16 = dg16;
    }
}
