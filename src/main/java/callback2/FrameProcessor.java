/*
 * Handler given a raw frame with an IssuerParser, reporting through a CertificatesCallback; it may
 * throw JSONException.
 */
package callback2;

import callback.CertificatesCallback;
import org.json.JSONException;
import parser.IssuerParser;

public interface FrameProcessor {
    void process(byte[] frame, IssuerParser issuerParser, CertificatesCallback callback) throws JSONException;
}
