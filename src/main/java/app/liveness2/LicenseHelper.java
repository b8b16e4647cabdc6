/*
 * Sends a license to the shared core instance along with device and storage details, and returns
 * the core's response. The license bytes are Base64-encoded into a systemInfo JSON object together
 * with a persistent user id and the device model. That object is wrapped with the resource size
 * and the internal and external CoreData paths, and the resulting text is passed with the resource
 * bytes to SetLicense.
 */
package app.liveness2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Base64;

import java.io.File;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import app.liveness.AppServices;
import app.style.LicenseInfo;

public abstract class LicenseHelper {
    /**
     * Returns null when there is no shared instance, no license info or no license bytes; bytes
     * itself must be non-null, since its length is read.
     */
    public static DetectorResponse setLicense(final Context context, LicenseInfo licenseInfo, final byte[] bytes) {
        // isCoreMissing is true when no shared instance exists, and then no license is sent and
        // null is returned.
        if (isCoreMissing()) return null;

        final LicenseInfo info = licenseInfo;
        if (info == null) return null;

        final byte[] data = info.getLicense();
        if (data == null) return null;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String userId = pref.getString("RGLUserID", null);
        // The id is stored in default shared preferences, so later calls reuse it instead of
        // making a new one.
        if (userId == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            // Without an Android id the user id is random.
            UUID UUID = androidId == null ? java.util.UUID.randomUUID() : java.util.UUID.nameUUIDFromBytes(androidId.getBytes());
            userId = UUID.toString();
            pref.edit().putString("RGLUserID", userId).apply();
        }

        final String id = userId;
        Boolean autoUpdate = info.getLicenseUpdate();
        JSONObject systemInfo = new JSONObject();
        try {
            systemInfo.put("license", Base64.encodeToString(data, 2));
            // licenseUpdate is left out of the JSON when the info does not set it.
            if (autoUpdate != null) {
                systemInfo.put("licenseUpdate", autoUpdate);
            }

            systemInfo.put("userID", id);
            systemInfo.put("apiVersion", "6.1.3021");
            systemInfo.put("deviceModel", Build.BRAND + " " + Build.MODEL);
        } catch (JSONException e) {
            // A JSON error is only logged; the fields put before it are still sent.
            AppServices.getInstance().logger.logException(e);
        }
        final String externalPath = new File(context.getExternalFilesDir(null), "CoreData").getPath();
        final String internalPath = new File(context.getFilesDir(), "CoreData").getPath();

        JSONObject licenseInfoJson = new JSONObject();
        try {
            licenseInfoJson.put("systemInfo", systemInfo);
            licenseInfoJson.put("resourceDatSize", bytes.length);
            licenseInfoJson.put("applicationPath", internalPath);
            licenseInfoJson.put("storagePath", externalPath);
        } catch (JSONException e) {
            AppServices.getInstance().logger.logException(e);
        }

        final String licenseParams = licenseInfoJson.toString();
        // the parameters hold the license itself, so only their size is logged
        AppServices.getInstance().logger.logInfo("SetLicense with resource size: " + bytes.length);

        // Timing covers only the execute call, and the response itself is logged through its
        // string form.
        final long startTime = System.currentTimeMillis();
        final DetectorResponse response = SharedInstance.getInstance().execute(context, CoreCommand.SetLicense, bytes, licenseParams);
        final long execTime = System.currentTimeMillis() - startTime;
        AppServices.getInstance().logger.logInfo("SetLicense result, " + execTime + " ms: " + response);

        return response;
    }

    public static boolean isCoreMissing() {
        return SharedInstance.getInstance() == null;
    }
}
