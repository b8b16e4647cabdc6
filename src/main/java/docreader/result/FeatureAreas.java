/*
 * Describes one feature on a page: its feature type, result and type codes, plus the rectangles
 * found for it. The rectangles sit two levels down, in areas.List, and ElementArea.parse reads
 * each one. If either level is missing, the list is simply left empty.
 */
package docreader.result;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeatureAreas {
    public int featureType;
    public int result;
    public List<ElementArea> areas;
    public int type;

    public FeatureAreas() {
        this.areas = new ArrayList<>();
    }

    public static FeatureAreas parse(JSONObject json) {
        if (json == null)
            return null;

        FeatureAreas featureAreas = new FeatureAreas();
        featureAreas.featureType = json.optInt("featureType");
        featureAreas.result = json.optInt("result");
        featureAreas.type = json.optInt("type");

        final JSONObject areas = json.optJSONObject("areas");
        if (areas != null) {
            final JSONArray list = areas.optJSONArray("List");

            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    // Items that are not objects come back null from optJSONObject and are
                    // skipped, as are entries that ElementArea.parse rejects.
                    JSONObject area = list.optJSONObject(i);
                    if (area != null) {
                        ElementArea elementArea = ElementArea.parse(area);
                        if (elementArea != null)
                            featureAreas.areas.add(elementArea);
                    }
                }
            }
        }

        return featureAreas;
    }
}
