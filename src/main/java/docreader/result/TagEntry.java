/*
 * Describes one recognised document type. The id and name come from the top level. The type, MRZ
 * flag, country, year, format, ICAO code, description, deprecation flag and code list come from
 * the nested FDSIDList object. Without that object those fields keep their Java defaults and the
 * entry is still returned. Any exception is logged and produces null.
 */
package docreader.result;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class TagEntry {
    public int id;
    public String name;
    public int type;
    public boolean mrz;
    public String countryName;
    public String year;
    public int format;
    public int[] codes;
    public String icaoCode;
    public String description;
    public boolean deprecated;
    public int pageIndex;

    public static TagEntry parse(JSONObject json) {
        if (json == null)
            return null;

        try {
            TagEntry tagEntry = new TagEntry();
            tagEntry.id = json.optInt("ID");
            tagEntry.name = json.optString("DocumentName");

            JSONObject fdsIdList = json.optJSONObject("FDSIDList");
            if (fdsIdList != null) {
                tagEntry.type = fdsIdList.optInt("dType");
                tagEntry.mrz = fdsIdList.optBoolean("dMRZ");
                tagEntry.countryName = fdsIdList.optString("dCountryName");
                tagEntry.year = fdsIdList.optString("dYear");
                tagEntry.format = fdsIdList.optInt("dFormat");
                tagEntry.icaoCode = fdsIdList.optString("ICAOCode");
                // The null fallback keeps a missing description null, unlike the other strings,
                // which become empty.
                tagEntry.description = fdsIdList.optString("dDescription", null);
                tagEntry.deprecated = fdsIdList.optBoolean("isDeprecated");
                // Read from the outer object, yet only assigned when FDSIDList is present. Without
                // it, pageIndex stays 0 even if page_idx is given.
                tagEntry.pageIndex = json.optInt("page_idx");

                final JSONArray codesList = fdsIdList.optJSONArray("List");
                // codes stays null when the list is absent or empty. Non-numeric items read as 0.
                if (codesList != null && codesList.length() > 0) {
                    tagEntry.codes = new int[codesList.length()];
                    for (int i = 0; i < codesList.length(); i++)
                        tagEntry.codes[i] = codesList.optInt(i);
                }
            }

            return tagEntry;
        } catch (Exception e) {
            DocumentReaderManager.getInstance().helper.logError(e);
        }

        return null;
    }
}
