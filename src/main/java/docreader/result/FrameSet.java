/*
 * Flattens a frame set into one list of TagFrame images. Each entry of fieldList holds a
 * valueList, and every value in it becomes its own TagFrame. Before parsing, the entry's field
 * type is passed down to its values, so the flat list still records which field each image belongs
 * to. Missing lists and non-object items are skipped; the only case that returns null is null
 * input.
 */
package docreader.result;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrameSet {
    public List<TagFrame> fieldValues;

    public FrameSet() {
        this.fieldValues = new ArrayList<>();
    }

    public static FrameSet parse(JSONObject json) {
        if (json == null)
            return null;

        FrameSet frameSet = new FrameSet();
        // Built separately and assigned at the end, replacing the list the constructor made.
        List<TagFrame> values = new ArrayList<>();
        final JSONArray list = json.optJSONArray("fieldList");

        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                final JSONObject object = list.optJSONObject(i);
                if (object != null) {
                    final JSONArray valueList = object.optJSONArray("valueList");

                    if (valueList != null) {
                        for (int j = 0; j < valueList.length(); j++) {
                            final JSONObject value = valueList.optJSONObject(j);
                            if (value != null) {
                                try {
                                    // values inherit the field type of their parent entry
                                    if (!value.has("fieldType"))
                                        value.put("fieldType", object.optInt("fieldType"));
                                }catch (JSONException e){
                                    DocumentReaderManager.getInstance().helper.logError(e);
                                }
                                TagFrame tagFrame = TagFrame.parse(value);
                                // A value whose parse fails is dropped, and the rest of the list
                                // is still kept.
                                if(tagFrame != null)
                                    values.add(tagFrame);
                            }
                        }
                    }
                }
            }
        }

        frameSet.fieldValues = values;

        return frameSet;
    }
}
