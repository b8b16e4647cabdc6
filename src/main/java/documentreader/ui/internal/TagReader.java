package documentreader.ui.internal;

import java.util.ArrayList;
import java.util.List;

import docreader.result.FrameSet;
import docreader.result.ScanResult;
import docreader.result.TagEntry;
import docreader.result.TagFrame;

/**
 * Reads selected tag values out of a scan result.
 */
public class TagReader {

    /**
     * Extracts string values for specific tags (207) from scan result
     *
     */
    public static List<String> extractFrameStrings(ScanResult scanResult) {
        List<String> result = new ArrayList<>();

        // A missing result or text summary gives an empty list rather than null.
        if (scanResult == null || scanResult.textSummary == null) {
            return result;
        }

        FrameSet frameSet = scanResult.textSummary;
        for (TagFrame frame : frameSet.fieldValues) {
            // Only frames of type 207 are collected, in frame order; duplicates are kept.
            if (frame.fieldType == 207) {
                result.add(frame.toBase64());
            }
        }

        return result;
    }



    /**
     * Detects tag version based on first valid frame
     *
     * @param scanResult ScanResult object
     * @return Tag version
     */
    public static int detectTagVersion(ScanResult scanResult) {
        if (scanResult == null) {
            return 0;
        }

        int tagVersion = 0;

        // Try to get tag from text frames with type 35
        String tag69_35 = scanResult.getTextByType(35);
        if (tag69_35 == null) {
            // Get from page infos
            if (scanResult.pageInfos.size() > 0) {
                tagVersion = scanResult.pageInfos.get(0).docFormat;
            } else {
                // Get from image infos
                List<TagEntry> pictures = scanResult.imageInfos;
                if (pictures != null && pictures.size() > 0) {
                    tagVersion = scanResult.imageInfos.get(0).format;
                }
            }
        } else if (tag69_35.equals("ID-3")) {
            tagVersion = 2;
        }

        return tagVersion;
    }
}
