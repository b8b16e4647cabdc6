/*
 * Parses a signed document message into header fields, the raw Message object kept as JSON, two
 * Signature blocks, a list of notification codes and a certificate chain. Each nested part goes to
 * its own parser, and a missing part leaves its field null. The exception is certificateChain,
 * which the constructor sets to an empty list so callers can loop over it without a null check.
 * The getters return the live list and array, not copies.
 */
package docreader.result;

import documentreader.data.Certificate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DocumentMessage {
    public String type;
    public int version;
    public String issuingCountry;
    public JSONObject message;
    public String signatureAlg;
    public Signature signature;
    public Signature certificate;
    public long[] notifications;
    public List<Certificate> certificateChain;

    public DocumentMessage() {
        // parse only appends to this list, so the list must exist before parsing starts.
        this.certificateChain = new ArrayList<>();
    }

    public static DocumentMessage parse(JSONObject message) {
        if (message == null)
            return null;

        DocumentMessage documentMessage = new DocumentMessage();
        documentMessage.type = message.optString("Type");
        documentMessage.version = message.optInt("Version");
        documentMessage.issuingCountry = message.optString("IssuingCountry");
        // Kept as the raw JSONObject. It is null when the key is missing or does not hold an
        // object.
        documentMessage.message = message.optJSONObject("Message");
        documentMessage.signatureAlg = message.optString("SignatureAlg");
        documentMessage.signature = Signature.parse(message.optJSONObject("Signature"));
        // The certificate is read with the Signature parser, so it gets the same Data, Length,
        // Status and Type fields.
        documentMessage.certificate = Signature.parse(message.optJSONObject("Certificate"));
        long[] notifications = null;
        final JSONArray notificationsArray = message.optJSONArray("Notifications");
        // An absent or empty array leaves notifications null, never a zero-length array.
        // Non-numeric items read as 0.
        if (notificationsArray != null && notificationsArray.length() > 0) {
            notifications = new long[notificationsArray.length()];
            for (int i = 0; i < notificationsArray.length(); i++)
                notifications[i] = notificationsArray.optLong(i);
        }
        documentMessage.notifications = notifications;
        final JSONArray certChain = message.optJSONArray("CertificateChain");
        if (certChain != null && certChain.length() > 0) {
            for (int i = 0; i < certChain.length(); i++) {
                // Entries for which Certificate.fromJson returns null are dropped, so the list can
                // be shorter than the JSON array.
                final Certificate certificate = Certificate.fromJson(certChain.optJSONObject(i));
                if (certificate != null)
                    documentMessage.certificateChain.add(certificate);
            }
        }

        return documentMessage;
    }

    public String getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public String getIssuingCountry() {
        return issuingCountry;
    }

    public JSONObject getMessage() {
        return message;
    }

    public String getSignatureAlg() {
        return signatureAlg;
    }

    public Signature getSignature() {
        return signature;
    }

    public Signature getCertificate() {
        return certificate;
    }

    public List<Certificate> getCertificateChain() {
        return certificateChain;
    }

    public long[] getNotifications() {
        return notifications;
    }
}
