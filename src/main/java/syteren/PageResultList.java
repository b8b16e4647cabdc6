/*
 * Parses a List of page objects into PageResult entries and merges their page results into one
 * value, stopping early once the merge reaches 0.
 */
package syteren;

import docreader.result2.StatusMerger;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageResultList {
    /**
     * Holds only non-null pages, in JSON order.
     */
    public List<PageResult> pages = new ArrayList();

    public static PageResultList parse(JSONObject object) {
        if (object != null) {
            PageResultList resultList = new PageResultList();
            JSONArray list = object.optJSONArray("List");
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    JSONObject pageObject = list.optJSONObject(i);
                    if (pageObject != null) {
                        // Pages without their own index inherit the index of the enclosing object.
                        if (!pageObject.has("page_idx")) {
                            try {
                                // Example: a parent with page_idx 3 and a child without it stores
                                // 3 into the child before parsing, while a parent without page_idx
                                // stores 0. This writes into the caller's JSON object.
                                pageObject.put("page_idx", object.optInt("page_idx"));
                            } catch (JSONException e) {
                                // A failed put is only logged; the page is still parsed, and its
                                // index then defaults to 0.
                                DocumentReaderManager.getInstance().helper.logError(e);
                            }
                        }

                        PageResult page = PageResult.parse(pageObject);
                        if (page != null) {
                            resultList.pages.add(page);
                        }
                    }
                }
            }

            return resultList;
        } else {
            return null;
        }
    }

    public int combinedResult() {
        // An empty list returns the seed 2; each page contributes its own combinedResult.
        int result = 2;

        for (PageResult page : pages) {
            if (page != null) {
                result = StatusMerger.mergeStatus(result, page.combinedResult());
            }

            if (result == 0) {
                break;
            }
        }

        return result;
    }

}
