/*
 * Holds one field's text and type code, parsed from the Data and FieldType keys; null JSON gives
 * null.
 */
package documentreader.data;

import org.json.JSONObject;

public class FieldValue {
    public String data = "";
    public int fieldType;

    public String getData() {
        return data;
    }

    public int getFieldType() {
        return fieldType;
    }

    public static FieldValue fromJson(JSONObject rootJson) {
        FieldValue fieldValue = null;
        if (rootJson != null) {
            fieldValue = new FieldValue();
            // The explicit empty default keeps data non-null, matching the field initializer.
            fieldValue.data = rootJson.optString("Data", "");
            fieldValue.fieldType = rootJson.optInt("FieldType");
        }
        return fieldValue;
    }

}
