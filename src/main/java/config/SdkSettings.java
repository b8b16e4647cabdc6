/*
 * Supplies the chip reading options; it ignores the scan result and always returns the empty JSON
 * object string.
 */
package config;

import docreader.config.RfidOptionsProvider;
import docreader.result.ScanResult;

/**
 * Reader settings sent with each chip reading request; none are set, so the options are empty.
 */
public class SdkSettings implements RfidOptionsProvider {
    @Override
    public String getRfidOptions(ScanResult result) {
        return "{}";
    }
}
