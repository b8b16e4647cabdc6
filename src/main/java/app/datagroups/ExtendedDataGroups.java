/*
 * Extends the fourteen base flags with dg15 to dg21 and serializes all twenty-one under keys "DG1"
 * to "DG21". Text is parsed into a JSONObject, and a fresh instance loads the base keys through
 * super.loadFromJson and then its own. Null, empty or unparseable input falls back to the
 * createFull preset.
 */
package app.datagroups;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendedDataGroups extends DataGroupFlags {
    public boolean dg15;
    public boolean dg16;
    public boolean dg17;
    public boolean dg18;
    public boolean dg19;
    public boolean dg20;
    public boolean dg21;

    /**
     * The preset enables dg1–dg12 and dg17–dg21 and leaves dg13–dg16 false; the explicit false
     * calls match the field defaults.
     */
    public static ExtendedDataGroups createFull() {
        ExtendedDataGroups groups = new ExtendedDataGroups();
        groups.setDg1(true);
        groups.setDg2(true);
        groups.setDg3(true);
        groups.setDg4(true);
        groups.setDg5(true);
        groups.setDg6(true);
        groups.setDg7(true);
        groups.setDg8(true);
        groups.setDg9(true);
        groups.setDg10(true);
        groups.setDg11(true);
        groups.setDg12(true);
        groups.setDg13(false);
        groups.setDg14(false);
        groups.setDg15(false);
        groups.setDg16(false);
        groups.setDg17(true);
        groups.setDg18(true);
        groups.setDg19(true);
        groups.setDg20(true);
        groups.setDg21(true);
        return groups;
    }

    /**
     * Parse errors are logged and the createFull preset is returned instead.
     */
    public static ExtendedDataGroups fromJsonString(String json) {
        if (json != null && !json.isEmpty()) {
            try {
                return fromJsonObject(new JSONObject(json));
            } catch (Exception e) {
                DocumentReaderManager.getInstance().helper.logError(e);
            }
        }
        return createFull();
    }

    /**
     * Unlike a null argument, a non-null empty object yields all twenty-one flags false, because
     * each key lookup falls back to false.
     */
    public static ExtendedDataGroups fromJsonObject(JSONObject json) {
        if (json == null) {
            return createFull();
        }
        ExtendedDataGroups groups = new ExtendedDataGroups();
        groups.loadFromJson(json);
        return groups;
    }

    /**
     * Dispatches to the overriding toJson below, so the string holds all twenty-one keys.
     */
    @Override
    public String toJsonString() {
        JSONObject json = toJson();
        return json != null ? json.toString() : null;
    }

    /**
     * If the base call fails and returns null, a new object is used instead, so the result then
     * holds only DG15–DG21 and is never null. A JSONException while adding those keys is logged,
     * and the partly filled object is still returned.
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
            json.put("DG17", isDg17());
            json.put("DG18", isDg18());
            json.put("DG19", isDg19());
            json.put("DG20", isDg20());
            json.put("DG21", isDg21());
        } catch (JSONException e) {
            DocumentReaderManager.getInstance().helper.logError(e);
        }
        return json;
    }

    /**
     * The base call fills dg1–dg14 first; absent extra keys set dg15–dg21 to false.
     */
    @Override
    public void loadFromJson(JSONObject json) {
        if (json == null) {
            return;
        }
        super.loadFromJson(json);
        dg15 = json.optBoolean("DG15");
        dg16 = json.optBoolean("DG16");
        dg17 = json.optBoolean("DG17");
        dg18 = json.optBoolean("DG18");
        dg19 = json.optBoolean("DG19");
        dg20 = json.optBoolean("DG20");
        dg21 = json.optBoolean("DG21");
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

    public boolean isDg17() {
        return dg17;
    }

    public void setDg17(boolean dg17) {
        this.dg17 = dg17;
    }

    public boolean isDg18() {
        return dg18;
    }

    public void setDg18(boolean dg18) {
        this.dg18 = dg18;
    }

    public boolean isDg19() {
        return dg19;
    }

    public void setDg19(boolean dg19) {
        this.dg19 = dg19;
    }

    public boolean isDg20() {
        return dg20;
    }

    public void setDg20(boolean dg20) {
        this.dg20 = dg20;
    }

    public boolean isDg21() {
        return dg21;
    }

    public void setDg21(boolean dg21) {
        this.dg21 = dg21;
    }
}
