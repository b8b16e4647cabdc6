/*
 * Builds a signer's record from JSON: the issuer through CertificateName, the signed attributes
 * through Extension, the certificate chain through Certificate, and the notifications as plain
 * numbers. Each list starts empty and stays empty when its key is missing or is not an array, so
 * callers never get a null list.
 */
package documentreader.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignerInfo {

    public CertificateName issuer;

    public List<Extension> signedAttributes = new ArrayList<>();

    public List<Long> notifications = new ArrayList<>();

    public List<Certificate> certificateChain = new ArrayList<>();

    /**
     * Returns null only for a null root.
     */
    public static SignerInfo fromJson(JSONObject rootJson) {
        SignerInfo signerInfo = null;
        if (rootJson != null) {
            signerInfo = new SignerInfo();
            signerInfo.issuer = CertificateName.fromJson(rootJson.optJSONObject("Issuer"));
            JSONArray attributesArray = rootJson.optJSONArray("SignedAttributes");
            if (attributesArray != null) {
                for (int i = 0; i < attributesArray.length(); i++) {
                    Extension item = Extension.fromJson(attributesArray.optJSONObject(i));
                    // Entries for which Extension.fromJson gives null are skipped, so the list
                    // never holds nulls.
                    if (item != null)
                        signerInfo.signedAttributes.add(item);
                }
            }
            JSONArray notificationsArray = rootJson.optJSONArray("Notifications");
            if (notificationsArray != null) {
                for (int i = 0; i < notificationsArray.length(); i++) {
                    // An element that is missing or cannot be read as a number yields the default
                    // given here, and such elements are left out of the list.
                    long notification = notificationsArray.optLong(i, -100500L);
                    if (notification != -100500L) {
                        signerInfo.notifications.add(notification);
                    }
                }
            }
            JSONArray chainArray = rootJson.optJSONArray("CertificateChain");
            if (chainArray != null) {
                for (int i = 0; i < chainArray.length(); i++) {
                    Certificate item = Certificate.fromJson(chainArray.optJSONObject(i));
                    // As with the attributes, only chain entries that parse to a non-null
                    // Certificate are kept, in array order.
                    if (item != null)
                        signerInfo.certificateChain.add(item);
                }
            }
        }
        return signerInfo;
    }

}
