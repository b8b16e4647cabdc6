/*
 * Pairs a Type string with a DataBlock value parsed from JSON; value is null when the Value key is
 * missing, and null input gives null.
 */
package documentreader.data;

import org.json.JSONObject;

public class TypedValue {

    public String type;

    public DataBlock value;

    public static TypedValue fromJson(JSONObject rootJson) {
        TypedValue typedValue = null;
        if (rootJson != null) {
            typedValue = new TypedValue();
            typedValue.type = rootJson.optString("Type");
            typedValue.value = DataBlock.fromJson(rootJson.optJSONObject("Value"));
        }
        return typedValue;
    }

}
