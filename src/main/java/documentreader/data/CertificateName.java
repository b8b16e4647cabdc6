/*
 * Parses a certificate name into the raw Data string, an optional FriendlyName block and the
 * Attributes list of type and value pairs, each pair parsed by TypedValue.fromJson. Null input
 * returns null.
 */
package documentreader.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CertificateName {

    public List<TypedValue> attributes = new ArrayList<>();

    public String data;

    public DataBlock friendlyName;

    public static CertificateName fromJson(JSONObject rootJson) {
        CertificateName certificateName = null;
        if (rootJson != null) {
            certificateName = new CertificateName();
            certificateName.data = rootJson.optString("Data");
            // friendlyName stays null when the key is missing, since DataBlock.fromJson returns
            // null for null.
            certificateName.friendlyName = DataBlock.fromJson(rootJson.optJSONObject("FriendlyName"));
            JSONArray attributesArray = rootJson.optJSONArray("Attributes");
            if (attributesArray != null) {
                for (int i = 0; i < attributesArray.length(); i++) {
                    TypedValue item = TypedValue.fromJson(attributesArray.optJSONObject(i));
                    // Non-object attribute elements parse to null and are skipped, so attributes
                    // holds only parsed entries.
                    if (item != null)
                        certificateName.attributes.add(item);
                }
            }
        }
        return certificateName;
    }

}
