/*
 * Delivers a result string to a CertificatesCallback.
 */
package callback2;

import callback.CertificatesCallback;

public interface ResponseCallback {
    void deliver(String result, CertificatesCallback callback);
}
