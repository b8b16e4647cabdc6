/*
 * Parses the top-level chip-reading result into a CardResponse, handing nested parts to the
 * CardProperties, ActiveOptionInfo, ApplicationInfo and SecurityObject parsers. Status, timing and
 * byte counters are copied with opt defaults. AccessControls, Applications and SecurityObjects are
 * then walked in turn, and each parsed element is kept only when its parser returns non-null. A
 * null root returns null.
 */
package documentreader.data;

import app.valvono.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardResponse {

    public List<ActiveOptionInfo> accessControls = new ArrayList<>();

    public List<ApplicationInfo> applications = new ArrayList<>();

    /**
     * Stays null when the CardProperties key is absent or not an object, because
     * CardProperties.fromJson returns null for null input.
     */
    public CardProperties cardProperties;

    public long extLeSupport;

    public long processTime;

    public List<SecurityObject> securityObjects = new ArrayList<>();

    public long status;

    public int totalBytesReceived;

    public int totalBytesSent;

    public int[] rfidEPassportDirectory;

    public List<FieldValue> fields = new ArrayList<>();

    public static CardResponse fromJson(JSONObject rootJson) {
        CardResponse cardResponse = null;
        if (rootJson != null) {
            cardResponse = new CardResponse();
            cardResponse.cardProperties = CardProperties.fromJson(rootJson.optJSONObject("CardProperties"));
            cardResponse.extLeSupport = rootJson.optLong("ExtLeSupport");
            cardResponse.processTime = rootJson.optInt("ProcessTime");
            cardResponse.status = rootJson.optLong("Status");
            cardResponse.totalBytesReceived = rootJson.optInt("TotalBytesReceived");
            cardResponse.totalBytesSent = rootJson.optInt("TotalBytesSent");
            cardResponse.accessControls = new ArrayList<>();
            // The directory array is delegated to JsonUtils.getIntArray with the key name, and
            // that method decides how a missing key is handled.
            cardResponse.rfidEPassportDirectory = JsonUtils.getIntArray(rootJson, "RFID_ePassp_Directory");

            JSONArray accessControlsArray = rootJson.optJSONArray("AccessControls");
            if (accessControlsArray != null) {
                for (int i = 0; i < accessControlsArray.length(); i++) {
                    ActiveOptionInfo item = ActiveOptionInfo.fromJson(accessControlsArray.optJSONObject(i));
                    // A non-object element makes optJSONObject return null, so it simply drops
                    // out: an array of [obj, 3, obj] gives two access controls.
                    if (item != null)
                        cardResponse.accessControls.add(item);
                }
            }

            JSONArray applicationsArray = rootJson.optJSONArray("Applications");
            if (applicationsArray != null) {
                // A fresh list replaces the initial empty one only when the key is present;
                // otherwise the field keeps its empty initializer list and is never null.
                cardResponse.applications = new ArrayList<>();
                for (int i = 0; i < applicationsArray.length(); i++) {
                    ApplicationInfo item = ApplicationInfo.fromJson(applicationsArray.optJSONObject(i));
                    if (item != null)
                        cardResponse.applications.add(item);
                }
            }

            JSONArray securityObjectsArray = rootJson.optJSONArray("SecurityObjects");
            if (securityObjectsArray != null) {
                cardResponse.securityObjects = new ArrayList<>();
                for (int i = 0; i < securityObjectsArray.length(); i++) {
                    SecurityObject item = SecurityObject.fromJson(securityObjectsArray.optJSONObject(i));
                    if (item != null)
                        cardResponse.securityObjects.add(item);
                }
            }
        }
        return cardResponse;
    }

}
