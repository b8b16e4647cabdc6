/*
 * Parses one file entry of an application: its FileData block, its id, status and timing values,
 * three lists of document field codes, its notification codes and optional security-object
 * certificates. Each list is read with a sentinel default, so entries that are not numbers are
 * skipped instead of aborting the parse. Null input returns null.
 */
package documentreader.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileInfo {

    public FileData fileData;

    public String fileId;

    public long paStatus;

    public long readingStatus;

    public int readingTime;

    public int type;

    /**
     * Left null unless SecurityObject_Certificates holds a JSON object.
     */
    public SecurityObjectCertificates certificates;

    public List<Long> notifications = new ArrayList<>();

    public List<Integer> textFields = new ArrayList<>();

    public List<Integer> graphicFields = new ArrayList<>();

    public List<Integer> originalFields = new ArrayList<>();

    public static FileInfo fromJson(JSONObject rootJson) {
        FileInfo fileInfo = null;
        if (rootJson != null) {
            fileInfo = new FileInfo();
            // fileData is null when the key is absent, since FileData.fromJson returns null for
            // null.
            fileInfo.fileData = FileData.fromJson(rootJson.optJSONObject("FileData"));
            fileInfo.fileId = rootJson.optString("FileID");
            // PA_Status is read with optInt and widened into the long field.
            fileInfo.paStatus = rootJson.optInt("PA_Status");
            fileInfo.readingStatus = rootJson.optLong("ReadingStatus");
            fileInfo.readingTime = rootJson.optInt("ReadingTime");
            fileInfo.type = rootJson.optInt("Type");

            // -100500 marks an entry that is missing or not a number
            JSONArray docFieldsArray = rootJson.optJSONArray("DocFields_Originals");
            if (docFieldsArray != null) {
                for (int i = 0; i < docFieldsArray.length(); i++) {
                    // With the sentinel, [1, "a", 3] gives originalFields [1, 3], while a numeric
                    // string such as "4" is coerced and kept.
                    int item = docFieldsArray.optInt(i, -100500);
                    if (item != -100500) {
                        fileInfo.originalFields.add(item);
                    }
                }
            }

            // The same local is reused for each field array, and graphics and text follow the same
            // filtering as originals.
            docFieldsArray = rootJson.optJSONArray("DocFields_Graphics");
            if (docFieldsArray != null) {
                for (int i = 0; i < docFieldsArray.length(); i++) {
                    int item = docFieldsArray.optInt(i, -100500);
                    if (item != -100500) {
                        fileInfo.graphicFields.add(item);
                    }
                }
            }

            docFieldsArray = rootJson.optJSONArray("DocFields_Text");
            if (docFieldsArray != null) {
                for (int i = 0; i < docFieldsArray.length(); i++) {
                    int item = docFieldsArray.optInt(i, -100500);
                    if (item != -100500) {
                        fileInfo.textFields.add(item);
                    }
                }
            }

            JSONArray notificationsArray = rootJson.optJSONArray("Notifications");
            if (notificationsArray != null) {
                for (int i = 0; i < notificationsArray.length(); i++) {
                    // Notifications use the long form of the same sentinel check.
                    long notification = notificationsArray.optLong(i, -100500L);

                    if (notification != -100500L) {
                        fileInfo.notifications.add(notification);
                    }
                }
            }

            JSONObject certificatesObject = rootJson.optJSONObject("SecurityObject_Certificates");
            if (certificatesObject != null) {
                fileInfo.certificates = SecurityObjectCertificates.fromJson(certificatesObject);
            }
        }
        return fileInfo;
    }

}
