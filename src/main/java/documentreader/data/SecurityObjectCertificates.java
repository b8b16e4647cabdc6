/*
 * Reads no fields from the JSON: any non-null object gives an empty instance, and null gives null.
 */
package documentreader.data;

import org.json.JSONObject;

public class SecurityObjectCertificates {

    public static SecurityObjectCertificates fromJson(JSONObject rootJson) {
        return rootJson != null ? new SecurityObjectCertificates() : null;
    }

}
