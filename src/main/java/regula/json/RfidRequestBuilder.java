/*
 * Builds the RFID request JSON from the reader params in their lex JSON form and from the RFID
 * options the provider derives from a scan result.
 */
package regula.json;

import app.valvono.JsonUtils;

import docreader.config.ReaderParams;
import docreader.config.RfidOptionsProvider;
import docreader.result.ScanResult;

import org.json.JSONObject;

public class RfidRequestBuilder {
    public static String buildRfidRequest(ReaderParams readerParams, RfidOptionsProvider rfidService, ScanResult result) {
        JSONObject rootJson = new JSONObject();
        JsonUtils.putJsonOrString(rootJson, "processParam", readerParams.toLexJsonString());
        JsonUtils.putJsonOrString(rootJson, "RFIDTEST_OPTIONS", rfidService.getRfidOptions(result));
        return rootJson.toString();
    }
}
