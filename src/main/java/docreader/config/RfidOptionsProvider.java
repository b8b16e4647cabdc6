/*
 * Contract for building the chip reading options string from a scan result.
 */
package docreader.config;

import docreader.result.ScanResult;

/**
 * Supplies the chip reading options for a scan's result.
 */
public interface RfidOptionsProvider {
    String getRfidOptions(ScanResult result);
}
