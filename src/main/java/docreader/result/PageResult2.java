/*
 * Groups the feature results of one page: a count, a result code, the page index and a list of
 * FeatureAreas parsed from the List array. count is copied from the input, not taken from the
 * list. It can therefore differ from areaList.size() when items are skipped, for example
 * non-object entries.
 */
package docreader.result;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageResult2 {
    public int count;
    public int pageIndex;
    public int result;
    public List<FeatureAreas> areaList;

    public PageResult2() {
        this.areaList = new ArrayList<>();
    }

    public static PageResult2 parse(JSONObject json) {
        if (json == null)
            return null;

        PageResult2 pageResult = new PageResult2();
        // The key is the capitalised Count, unlike the lowercase result key beside it.
        pageResult.count = json.optInt("Count");
        pageResult.result = json.optInt("result");
        pageResult.pageIndex = json.optInt("page_idx");

        final JSONArray array = json.optJSONArray("List");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject feature = array.optJSONObject(i);
                if (feature != null) {
                    FeatureAreas featureAreas = FeatureAreas.parse(feature);
                    if (featureAreas != null)
                        pageResult.areaList.add(featureAreas);
                }
            }
        }

        return pageResult;
    }
}
