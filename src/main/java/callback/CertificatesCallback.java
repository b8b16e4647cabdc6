/*
 * Callback receiving an array of PKD certificates in a single call.
 */
package callback;

import com.ralnevio.documentreader.api.params.rfid.PKDCertificate;

public interface CertificatesCallback {
    void onCertificates(PKDCertificate[] certificates);
}
