/*
 * Immutable description of a document database: counts, description, export date, version, id and
 * an optional size. fromString parses raw text and hands the object to fromJson. Null or empty
 * text yields null, and so does text that fails to parse, after the error is logged.
 */
package docreader.result;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import org.json.JSONObject;

public class DocumentListInfo {
    public final int countriesNumber;
    public final int documentsNumber;
    public final String description;
    public final String exportDate;
    public final String version;
    public final String id;
    public final Long size;

    public DocumentListInfo(String id, String version, String exportDate, String description, int countriesNumber, int documentsNumber, Long size) {
        this.id = id;
        this.version = version;
        this.exportDate = exportDate;
        this.description = description;
        this.countriesNumber = countriesNumber;
        this.documentsNumber = documentsNumber;
        this.size = size;
    }

    public static DocumentListInfo fromString(String jsonStr) {
        if (jsonStr == null || jsonStr.isEmpty())
            return null;

        try {
            JSONObject json = new JSONObject(jsonStr);
            return fromJson(json);
        } catch (Exception e) {
            DocumentReaderManager.getInstance().helper.logError(e);
        }

        return null;
    }

    public static DocumentListInfo fromJson(JSONObject json) {
        if (json == null)
            return null;

        // Missing numeric keys read as 0 and missing text keys as empty strings, so an absent key
        // can't be told apart from those values.
        int countriesNumber = json.optInt("countriesNumber");
        int documentsNumber = json.optInt("documentsNumber");
        String description = json.optString("description");
        String exportDate = json.optString("export_date");
        String version = json.optString("version");
        String id = json.optString("id");
        // size is boxed so that a missing key stays null, unlike the int counts. A present but
        // non-numeric value reads as 0.
        Long size = json.has("size") ? Long.valueOf(json.optLong("size")) : null;

        return new DocumentListInfo(id, version, exportDate, description, countriesNumber, documentsNumber, size);
    }
}
