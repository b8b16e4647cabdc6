/*
 * Converts the text container JSON into a PageList: each entry of fieldList becomes a PageResult,
 * and each of its values becomes a TextLine linked to that page. Entries that are not objects are
 * skipped at both levels, so the lists hold only parsed items.
 */
package docreader.result2;

import docreader.result.PageList;
import docreader.result.PageResult;
import docreader.result.TextLine;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the text container (result_type 36): one PageResult a field (pageType = field type,
 * source = lcid), one TextLine a value (type = the value's source).
 */
public final class PageListParser {

    public static PageList parse(JSONObject container) {
        // A null container, or one without a Text object, gives null rather than an empty list.
        JSONObject text = container != null ? container.optJSONObject("Text") : null;
        if (text == null)
            return null;

        PageList pageList = new PageList();
        // Text's status is stored as order; both it and each field's status default to 2 when
        // absent.
        pageList.order = text.optInt("status", 2);
        JSONArray fields = text.optJSONArray("fieldList");
        if (fields != null) {
            for (int i = 0; i < fields.length(); i++) {
                JSONObject field = fields.optJSONObject(i);
                if (field == null)
                    continue;
                PageResult page = new PageResult();
                page.pageType = field.optInt("fieldType");
                page.source = field.optInt("lcid");
                page.name = field.optString("fieldName");
                page.status = field.optInt("status", 2);
                // Every page takes the container's page_idx, so all fields from one container
                // share a page index.
                page.pageIndex = container.optInt("page_idx");
                JSONArray values = field.optJSONArray("valueList");
                if (values != null) {
                    for (int j = 0; j < values.length(); j++) {
                        JSONObject value = values.optJSONObject(j);
                        if (value == null)
                            continue;
                        TextLine line = new TextLine(page);
                        // A value without a source gets -1.
                        line.type = value.optInt("source", -1);
                        line.name = value.optString("value");
                        // value goes to name, and originalValue goes to value, falling back to
                        // that same string; for example {"value":"SMITH"} gives SMITH for both.
                        line.value = value.optString("originalValue", line.name);
                        page.textFields.add(line);
                    }
                }
                pageList.pages.add(page);
            }
        }
        // Set after the loop, so it counts only the fields that were objects.
        pageList.pageCount = pageList.pages.size();
        return pageList;
    }
}
