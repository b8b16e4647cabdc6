/*
 * Parses a security object JSON into its notification codes and signer infos; a null root gives
 * null, while a root lacking either array gives an object with that list empty.
 */
package documentreader.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SecurityObject {

    /**
     * Both lists start empty, so callers can iterate them without a null check.
     */
    public List<Long> notifications = new ArrayList<>();

    public List<SignerInfo> signerInfos = new ArrayList<>();

    public static SecurityObject fromJson(JSONObject rootJson) {
        SecurityObject securityObject = null;
        if (rootJson != null) {
            securityObject = new SecurityObject();
            JSONArray notificationsArray = rootJson.optJSONArray("Notifications");
            if (notificationsArray != null) {
                for (int i = 0; i < notificationsArray.length(); i++) {
                    // Entries that cannot be read as a long get the default -100500 and are
                    // dropped, so the list holds only readable codes.
                    long notification = notificationsArray.optLong(i, -100500L);
                    if (notification != -100500L) {
                        securityObject.notifications.add(notification);
                    }
                }
            }
            JSONArray signerInfosArray = rootJson.optJSONArray("SignerInfos");
            if (signerInfosArray != null) {
                for (int i = 0; i < signerInfosArray.length(); i++) {
                    // Entries for which SignerInfo.fromJson returns null are left out.
                    SignerInfo item = SignerInfo.fromJson(signerInfosArray.optJSONObject(i));
                    if (item != null)
                        securityObject.signerInfos.add(item);
                }
            }
        }
        return securityObject;
    }

}
