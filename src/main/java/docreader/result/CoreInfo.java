/*
 * Wraps the core's reported mode and version and its document list, which is parsed from a nested
 * JSON string by DocumentListInfo.fromString. The library version is a fixed constant, not read
 * from the input. The whole input JSON is kept as text in the json field.
 */
package docreader.result;

import org.json.JSONObject;

public class CoreInfo {
    public final String libraryVersion;
    public final String coreVersion;
    public final String coreMode;
    public final DocumentListInfo docList;
    // The core's info as it came, sent back with backend sessions.
    public String json;

    public CoreInfo(String libraryVersion, String coreVersion, String coreMode, DocumentListInfo docList) {
        this.libraryVersion = libraryVersion;
        this.coreVersion = coreVersion;
        this.coreMode = coreMode;
        this.docList = docList;
    }

    public static CoreInfo parse(JSONObject json) {
        if (json == null)
            return null;

        String coreMode = json.optString("CoreMode");
        String coreVersion = json.optString("CoreVersion");
        // DocList arrives as a string holding JSON. If the key is absent, optString gives an empty
        // string and docList becomes null.
        DocumentListInfo docList = DocumentListInfo.fromString(json.optString("DocList"));
        String libVer = "7.1.9667";
        CoreInfo info = new CoreInfo(libVer, coreVersion, coreMode, docList);
        info.json = json.toString();
        return info;
    }
}
