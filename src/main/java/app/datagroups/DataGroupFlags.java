/*
 * Holds fourteen boolean flags, dg1 to dg14, and converts them to and from a JSONObject keyed
 * "DG1" to "DG14". BasicDataGroups, PartialDataGroups and ExtendedDataGroups build on
 * loadFromJson, and the last two also build on toJson: each calls the base method first and then
 * writes or reads its own keys on the same object. Errors during conversion are logged through
 * DocumentReaderManager rather than thrown.
 */
package app.datagroups;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import org.json.JSONObject;

public abstract class DataGroupFlags {
    public boolean dg1;
    public boolean dg2;
    public boolean dg3;
    public boolean dg4;
    public boolean dg5;
    public boolean dg6;
    public boolean dg7;
    public boolean dg8;
    public boolean dg9;
    public boolean dg10;
    public boolean dg11;
    public boolean dg12;
    public boolean dg13;
    public boolean dg14;

    /**
     * Returns null when toJson failed and returned null, so callers must handle a null string.
     */
    public String toJsonString() {
        JSONObject json = toJson();
        return json != null ? json.toString() : null;
    }

    /**
     * Writes all fourteen keys, each mapped to its current flag; on any exception the partly
     * filled object is discarded and null is returned.
     */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("DG1", isDg1());
            json.put("DG2", isDg2());
            json.put("DG3", isDg3());
            json.put("DG4", isDg4());
            json.put("DG5", isDg5());
            json.put("DG6", isDg6());
            json.put("DG7", isDg7());
            json.put("DG8", isDg8());
            json.put("DG9", isDg9());
            json.put("DG10", isDg10());
            json.put("DG11", isDg11());
            json.put("DG12", isDg12());
            json.put("DG13", isDg13());
            json.put("DG14", isDg14());
            return json;
        } catch (Exception e) {
            DocumentReaderManager.getInstance().helper.logError(e);
        }
        return null;
    }

    /**
     * Overwrites every field: a missing key, or a value optBoolean cannot read as a boolean, sets
     * that flag to false, so {"DG1":true} leaves dg1 true and dg2–dg14 false. A null object leaves
     * the fields unchanged.
     */
    public void loadFromJson(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            dg1 = json.optBoolean("DG1");
            dg2 = json.optBoolean("DG2");
            dg3 = json.optBoolean("DG3");
            dg4 = json.optBoolean("DG4");
            dg5 = json.optBoolean("DG5");
            dg6 = json.optBoolean("DG6");
            dg7 = json.optBoolean("DG7");
            dg8 = json.optBoolean("DG8");
            dg9 = json.optBoolean("DG9");
            dg10 = json.optBoolean("DG10");
            dg11 = json.optBoolean("DG11");
            dg12 = json.optBoolean("DG12");
            dg13 = json.optBoolean("DG13");
            dg14 = json.optBoolean("DG14");
        } catch (Exception e) {
            DocumentReaderManager.getInstance().helper.logError(e);
        }
    }

    /**
     * The accessors below only read or write the matching public field, so assigning a field
     * directly has the same effect as calling its setter.
     */
    public void setDg8(boolean dg8) {
        this.dg8 = dg8;
    }

    public void setDg9(boolean dg9) {
        this.dg9 = dg9;
    }

    public boolean isDg1() {
        return dg1;
    }

    public void setDg1(boolean dg1) {
        this.dg1 = dg1;
    }

    public boolean isDg10() {
        return dg10;
    }

    public void setDg10(boolean dg10) {
        this.dg10 = dg10;
    }

    public boolean isDg11() {
        return dg11;
    }

    public void setDg11(boolean dg11) {
        this.dg11 = dg11;
    }

    public boolean isDg12() {
        return dg12;
    }

    public void setDg12(boolean dg12) {
        this.dg12 = dg12;
    }

    public boolean isDg13() {
        return dg13;
    }

    public void setDg13(boolean dg13) {
        this.dg13 = dg13;
    }

    public boolean isDg14() {
        return dg14;
    }

    public void setDg14(boolean dg14) {
        this.dg14 = dg14;
    }

    public boolean isDg2() {
        return dg2;
    }

    public void setDg2(boolean dg2) {
        this.dg2 = dg2;
    }

    public boolean isDg3() {
        return dg3;
    }

    public void setDg3(boolean dg3) {
        this.dg3 = dg3;
    }

    public boolean isDg4() {
        return dg4;
    }

    public void setDg4(boolean dg4) {
        this.dg4 = dg4;
    }

    public boolean isDg5() {
        return dg5;
    }

    public void setDg5(boolean dg5) {
        this.dg5 = dg5;
    }

    public boolean isDg6() {
        return dg6;
    }

    public void setDg6(boolean dg6) {
        this.dg6 = dg6;
    }

    public boolean isDg7() {
        return dg7;
    }

    public void setDg7(boolean dg7) {
        this.dg7 = dg7;
    }

    public boolean isDg8() {
        return dg8;
    }

    public boolean isDg9() {
        return dg9;
    }
}
