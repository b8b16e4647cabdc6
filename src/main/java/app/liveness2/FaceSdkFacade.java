/*
 * Static entry points that drive the native core through SharedInstance. init loads the bundled
 * resource file, optionally applies a license, then runs the Init command. deinit runs Free and
 * resets the shared instance, and compareFaces passes a parameter string to CompareFaces. Each
 * method raises busy on entry and clears it before it returns or calls back. initialized records a
 * successfully applied license and decides whether Init receives the resource bytes.
 */
package app.liveness2;

import android.content.Context;

import app.assets.AssetReader;
import app.callback.InitCallback;
import app.enums.InitError;
import app.error.InitResult;
import app.error.LicenseDetails;
import app.liveness.AppServices;
import app.style.LicenseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FaceSdkFacade {
    /**
     * Set only after a license passes in init and cleared by deinit; while true, init sends Init
     * no resource bytes or parameters.
     */
    public static boolean initialized = false;
    public static boolean busy = false;


    /**
     * Checks fail in this order, each ending in one callback: core missing, resource file absent,
     * license call returning null, core status 7 (UNAVAILABLE), then a status other than 1 or a
     * license reported invalid (BAD_LICENSE).
     */
    public static void init(Context context, LicenseInfo licInfo, final InitCallback callback) {
        busy = true;
        if (LicenseHelper.isCoreMissing()) {
            busy = false;
            callback.onResult(false, new InitResult(InitError.MISSING_CORE));
            return;
        }
        byte[] resourceData = AssetReader.read(context, "Regula/faceSdkResource.dat");

        byte[] resInDlg;
        if (resourceData == null) {
            busy = false;
            callback.onResult(false, new InitResult(InitError.RESOURCE_DAT_ABSENT));
            return;
        }
        if (licInfo != null) {
            DetectorResponse licInitResp = LicenseHelper.setLicense(context, licInfo, resourceData);
            if (licInitResp == null) {
                busy = false;
                callback.onResult(false, new InitResult(InitError.MISSING_CORE));
                return;
            }
            LicenseStatus licStatus = new LicenseStatus();
            licStatus.parseLicenseResponse(licInitResp.response);
            // Status 7 is checked before license validity, so it yields UNAVAILABLE even when the
            // parsed license would be invalid.
            if (CoreStatus.toStatus(licInitResp.code) == 7) {
                LicenseDetails details = new LicenseDetails(licStatus.getLicenseErrorCode(), licStatus.getLicenseMessage());
                busy = false;
                callback.onResult(false, new InitResult(InitError.UNAVAILABLE, details));
                return;
            }
            if (!(CoreStatus.toStatus(licInitResp.code) == 1
                    && licStatus.isLicenseValid())) {
                LicenseDetails details = new LicenseDetails(licStatus.getLicenseErrorCode(), licStatus.getLicenseMessage());
                busy = false;
                callback.onResult(false, new InitResult(InitError.BAD_LICENSE, details));
                return;
            }
            initialized = true;
        }
        // initialized can still be true from an earlier licensed init not followed by deinit, so a
        // call without licInfo may also withhold the bytes.
        resInDlg = initialized ? null : resourceData;

        DetectorResponse result = null;
        // If the core is missing here, result stays null and the callback reports MISSING_CORE.
        if (!LicenseHelper.isCoreMissing()) {
            String specialParamsInDlg = null;
            if (resInDlg != null) {
                // For a 1024-byte resource the parameter string is {"resourceDatSize":1024}.
                JSONObject body = new JSONObject();
                try {
                    body.put("resourceDatSize", resInDlg.length);
                } catch (JSONException e) {
                   AppServices.getInstance().logger.error(e);
                }
                specialParamsInDlg = body.toString();
            }
            long startTime = System.currentTimeMillis();
            result = SharedInstance.getInstance().execute(null, CoreCommand.Init, resInDlg, specialParamsInDlg);
            long inferenceTime = System.currentTimeMillis() - startTime;
            AppServices.getInstance().logger.debug("Init result, " + inferenceTime + " ms: " + result);
        }

        busy = false;
        if (result == null) {
            callback.onResult(false, new InitResult(InitError.MISSING_CORE));
        } else {
            // Only core status 1 is success, which passes a null InitResult.
            final boolean res = CoreStatus.toStatus(result.code) == 1;
            callback.onResult(res, !res ? new InitResult(InitError.INTERNAL_CORE_ERROR) : null);
        }
    }

    /**
     * Returns true only when Free reports status 1; initialized is cleared even on failure or when
     * the core is missing.
     */
    public static boolean deinit() {
        busy = true;
        long startTime;
        DetectorResponse result = null;
        if (!LicenseHelper.isCoreMissing()) {
            startTime = System.currentTimeMillis();
            result = SharedInstance.getInstance().execute(null, CoreCommand.Free, null, null);
            long time = System.currentTimeMillis() - startTime;
            AppServices.getInstance().logger.debug("Deinit result: " + result);
            AppServices.getInstance().logger.debug("Deinit time, ms: " + time);
            SharedInstance.reset();
        }

        busy = false;
        initialized = false;
        if (result == null) {
            return false;
        }
        return CoreStatus.toStatus(result.code) == 1;
    }

    /**
     * Returns null when the core is missing; otherwise it returns the core's raw response without
     * checking its status.
     */
    public static DetectorResponse compareFaces(String faces) {
        String method = "CompareFaces";
        busy = true;
        DetectorResponse result = null;
        if (!LicenseHelper.isCoreMissing()) {
            AppServices.getInstance().logger.debug(String.format("Process params: %s for command %s", faces, method));
            long startTime = System.currentTimeMillis();
            result = SharedInstance.getInstance().execute(null, CoreCommand.CompareFaces, null, faces);
            long inferenceTime = System.currentTimeMillis() - startTime;
            AppServices.getInstance().logger.debug(String.format("Performance: process time %s ms for command %s", inferenceTime, method));
            // Logs at most the first 3000 characters of the result, and a null result is logged as
            // "null".
            Object resultString = result != null && result.toString().length() > 3000 ? result.toString().substring(0, 3000) : result;
            AppServices.getInstance().logger.debug(String.format("Result: %s", resultString));
        }
        busy = false;
        return result;
    }

}
