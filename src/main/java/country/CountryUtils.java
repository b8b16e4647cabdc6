/*
 * Derives a picture choice from a scan result by reading the docFormat of the first page; a null
 * result, or a null or empty page list, gives -1.
 */
package country;

import docreader.result.ScanResult;

/**
 * The document format of the first recognised page, which picks the card picture on the chip
 * screen; -1 when nothing was recognised yet.
 */
public class CountryUtils {

    public static int getCountryType(ScanResult result) {
        if (result == null || result.pageInfos == null || result.pageInfos.isEmpty()) return -1;
        return result.pageInfos.get(0).docFormat;
    }
}
