/*
 * Builds a Certificate from JSON. The nested file name, issuer, subject and validity go through
 * their own parsers, and the status and algorithm fields through opt getters, followed by the
 * Notifications and Extensions arrays. Non-numeric notifications and non-object extensions are
 * skipped rather than failing the parse, and null input yields null.
 */
package documentreader.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Certificate {

    public DataBlock fileName;

    public CertificateName issuer;

    public CertificateName subject;

    public Validity validity;

    public int origin;

    public long paStatus;

    public String serialNumber;

    public String signatureAlgorithm;

    public String subjectPkAlgorithm;

    public int type;

    public int version;

    public List<Extension> extensions = new ArrayList<>();

    public List<Long> notifications = new ArrayList<>();

    public static Certificate fromJson(JSONObject rootJson) {
        Certificate certificate = null;
        if (rootJson != null) {
            certificate = new Certificate();
            // The DataBlock and CertificateName parsers return null for a missing key, so
            // fileName, issuer and subject can be null on a parsed certificate.
            certificate.fileName = DataBlock.fromJson(rootJson.optJSONObject("FileName"));
            certificate.issuer = CertificateName.fromJson(rootJson.optJSONObject("Issuer"));
            certificate.subject = CertificateName.fromJson(rootJson.optJSONObject("Subject"));
            certificate.validity = Validity.fromJson(rootJson.optJSONObject("Validity"));

            certificate.origin = rootJson.optInt("Origin");
            certificate.paStatus = rootJson.optLong("PA_Status");
            certificate.serialNumber = rootJson.optString("SerialNumber");
            certificate.signatureAlgorithm = rootJson.optString("SignatureAlgorithm");
            certificate.subjectPkAlgorithm = rootJson.optString("SubjectPKAlgorithm");
            certificate.type = rootJson.optInt("Type");
            certificate.version = rootJson.optInt("Version");

            JSONArray notificationsArray = rootJson.optJSONArray("Notifications");
            if (notificationsArray != null) {
                for (int i = 0; i < notificationsArray.length(); i++) {
                    // -100500 marks an entry that is missing or not a number
                    long notification = notificationsArray.optLong(i, -100500L);

                    // Only values other than the sentinel are kept: for example, [5, "x", 7] gives
                    // notifications [5, 7], while a numeric string such as "9" is coerced by
                    // optLong and kept.
                    if (notification != -100500L) {
                        certificate.notifications.add(notification);
                    }
                }
            }

            JSONArray extensionsArray = rootJson.optJSONArray("Extensions");
            if (extensionsArray != null) {
                for (int i = 0; i < extensionsArray.length(); i++) {
                    Extension item = Extension.fromJson(extensionsArray.optJSONObject(i));
                    // Non-object elements yield null from optJSONObject and Extension.fromJson and
                    // are left out.
                    if (item != null) {
                        certificate.extensions.add(item);
                    }
                }
            }
        }
        return certificate;
    }

}
