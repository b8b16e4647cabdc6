/*
 * Reads the three routing fields of a core result container; parseRawResults and
 * filterContainerList dispatch on resultType.
 */
package docreader.result2;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import org.json.JSONObject;

public class PageInfo {
    public int resultType;
    public int light;
    public int pageIdx;

    /**
     * Returns null only for null input; missing keys read as 0.
     */
    public static PageInfo fromJson(JSONObject json) {
        if (json == null) return null;
        try {
            PageInfo pageInfo = new PageInfo();
            pageInfo.resultType = json.optInt("result_type");
            pageInfo.light = json.optInt("light");
            pageInfo.pageIdx = json.optInt("page_idx");
            return pageInfo;
        } catch (Exception e) {
            DocumentReaderManager.getInstance().logger.logException(e);
            return null;
        }
    }
}
