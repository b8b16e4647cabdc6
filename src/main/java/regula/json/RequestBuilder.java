/*
 * Builds the initialisation request JSON from the core config, file paths and an image source's
 * license data. For a BLE source, fetchLicense first reads the license over Bluetooth and blocks
 * for up to ten seconds waiting for a callback. Any other source must be a ByteArraySource whose
 * bytes are the license. If the BLE read yields null, buildRequest returns null instead of a
 * request.
 */
package regula.json;

import android.os.Build;
import android.util.Base64;

import app.valvono.JsonUtils;

import bluetooth.BluetoothEventsAdapter;

import com.ralnevio.documentreader.api.internal.helpers.Adb;
import com.ralnevio.documentreader.api.DocumentReaderManager;

import docreader.config.BleImageSource;
import docreader.config.ByteArraySource;
import docreader.config.ImageSource;

import java.lang.reflect.Array;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBuilder {
    public static byte[] fetchLicense(final BleImageSource dataSource) {
        // A one-element holder lets the anonymous callback hand the license back, since captured
        // locals must be effectively final.
        final byte[][] licenseBytes = (byte[][]) Array.newInstance(Byte.TYPE, 1, 1);
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        dataSource.getBleWrapper().readLicense();
        dataSource.getBleWrapper().addCallback(new BluetoothEventsAdapter() {
            @Override
            public void onGotLicense(boolean success, String error, byte[] license) {
                // The callback removes itself so it handles only one license result.
                dataSource.getBleWrapper().removeCallback(this);
                licenseBytes[0] = license;
                countDownLatch.countDown();
            }
        });
        try {
            // The await result is ignored, so after a timeout or an interrupt the method returns
            // whatever element 0 holds at that point.
            countDownLatch.await(10L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            DocumentReaderManager.getInstance().helper.logError(e);
        }
        return licenseBytes[0];
    }

    public static String buildRequest(String filesPath, String licensePath, ImageSource dataSource, String uid) {
        JSONObject requestJson = new JSONObject();
        JSONObject processParam = new JSONObject();
        JSONObject systemInfoJson = new JSONObject();
        try {
            // If the config JSON cannot be parsed, an empty processParam is used.
            processParam = new JSONObject(DocumentReaderManager.getInstance().getCoreConfig().toJsonString());
        } catch (JSONException e) {
            DocumentReaderManager.getInstance().helper.logError(e);
        }
        JsonUtils.putObject(processParam, "delayedNNLoad", dataSource.isSkipped());
        // Text from the source, when present, replaces licensePath.
        String initParam = new PathConfig(filesPath, dataSource.getText() != null ? dataSource.getText() : licensePath).toJson();
        JsonUtils.putJsonOrString(requestJson, "initParam", initParam);
        JsonUtils.putObject(requestJson, "processParam", processParam);
        JsonUtils.putObject(requestJson, "blacklist", dataSource.getJson());
        if (dataSource instanceof BleImageSource) {
            byte[] payload = fetchLicense((BleImageSource) dataSource);
            if (payload == null) {
                return null;
            }
            JsonUtils.putJsonOrString(systemInfoJson, "license", Base64.encodeToString(payload, 2));
            JsonUtils.putObject(systemInfoJson, "torchId", Adb.decode(((BleImageSource) dataSource).getBleWrapper().getHardwareId()));
        } else {
            // Any non-BLE source is cast to ByteArraySource, so any other type throws
            // ClassCastException.
            JsonUtils.putJsonOrString(systemInfoJson, "license", Base64.encodeToString(((ByteArraySource) dataSource).getData(), 2));
        }
        JsonUtils.putObject(systemInfoJson, "licenseUpdate", dataSource.getResult());
        JsonUtils.putJsonOrString(systemInfoJson, "userId", uid);
        JsonUtils.putJsonOrString(systemInfoJson, "apiVersion", "7.1.9667");
        JsonUtils.putJsonOrString(systemInfoJson, "deviceModel", Build.BRAND + " " + Build.MODEL);
        // systemInfo is added as a JSON string, built last, after all its keys are set.
        JsonUtils.putJsonOrString(requestJson, "systemInfo", systemInfoJson.toString());
        return requestJson.toString();
    }
}
