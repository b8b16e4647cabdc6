/*
 * Gathers device, app, camera, battery, brightness, user and location details into static fields
 * and turns them into org.json payloads. refreshDeviceState fills the shared fields from a
 * Context, and fillDeviceInfo later copies them into one object, preferring any brightness and
 * battery values its caller passes in. getCamerasInfo walks every camera through the camera2 API
 * and builds one JSON entry per camera via addCameraInfo and sizesToJson. Most fields stay null
 * until refreshDeviceState has run.
 */
package app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.os.BatteryManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Range;
import android.util.Size;
import android.util.SizeF;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public final class DeviceInfo {

    public static String hostAppId;
    public static String hostAppVersion;
    public static String userId;
    /**
     * Set only when a refresh finds a last-known fix; a later refresh that finds none keeps the
     * older value.
     */
    public static Location lastLocation;
    public static String cameraId;
    /**
     * Charge percentage cached by the last refresh, used by fillDeviceInfo when its caller passes
     * no battery value.
     */
    public static Integer batteryLevel;
    /**
     * Built by getCamerasInfo; null when camera permission is missing or reading any camera
     * failed.
     */
    public static JSONArray cameraInfo;
    /**
     * Brightness as a 0–100 percentage of the system setting, cached for fillDeviceInfo.
     */
    public static Integer prevBrightness;

    /**
     * Wraps the current camera id as a one-key object, or returns null when no id is set.
     */
    public static JSONObject buildCameraIdJson() {
        if (cameraId == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("cameraID", cameraId);
        } catch (JSONException e) {
            AppLogger.error(e);
            return null;
        }
        return json;
    }

    public static int getBatteryLevel(Context context) {
        if (context == null) return -1;
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // BATTERY_PROPERTY_CAPACITY is the remaining charge as a whole percentage.
        return manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public static JSONArray getCamerasInfo(Context context, CameraManager manager) {
        if (context == null || manager == null) {
            return null;
        }
        // Without camera permission no camera is inspected, and null is returned rather than an
        // empty array.
        int cameraPermissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        if (cameraPermissionCheck != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            JSONArray jsonCameras = new JSONArray();
            String[] cameraIds = manager.getCameraIdList();
            for (String cameraIdItem : cameraIds) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraIdItem);
                if (characteristics == null) continue;

                // Any lens that is not front-facing, external ones included, is reported as
                // "back".
                String facing = characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
                        ? "front"
                        : "back";
                Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                Integer hardwareLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                // These are the sizes the camera can output to a SurfaceTexture, the kind of
                // surface used for preview.
                Size[] sizes = map.getOutputSizes(SurfaceTexture.class);

                // All three stay 0 unless both a focal length and a physical sensor size are
                // reported.
                float focalLength = 0.0f;
                float horizontalViewAngle = 0.0f;
                float verticalViewAngle = 0.0f;
                float[] focalLengthsPhysical = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
                if (focalLengthsPhysical != null && focalLengthsPhysical.length > 0) {
                    SizeF sensorSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
                    if (sensorSize != null) {
                        float sensorHeight = sensorSize.getHeight();
                        float sensorWidth = sensorSize.getWidth();
                        // Field of view is 2·atan(size / 2f) using the first listed focal length;
                        // a 6.4 mm wide sensor at 4.0 mm gives 2·atan(0.8) ≈ 1.349 rad ≈ 77.3°.
                        float horizontalViewAngleRad = (float) (2 * Math.atan(sensorWidth / (2 * focalLengthsPhysical[0])));
                        float verticalViewAngleRad = (float) (2 * Math.atan(sensorHeight / (2 * focalLengthsPhysical[0])));
                        horizontalViewAngle = (float) Math.toDegrees(horizontalViewAngleRad);
                        verticalViewAngle = (float) Math.toDegrees(verticalViewAngleRad);
                        focalLength = focalLengthsPhysical[0];
                    }
                }

                int maxISO;
                int minISO;
                // A missing sensitivity range is sent as 0 for both bounds.
                Range<Integer> iso = characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
                if (iso != null) {
                    maxISO = iso.getUpper();
                    minISO = iso.getLower();
                } else {
                    maxISO = 0;
                    minISO = 0;
                }
                addCameraInfo(jsonCameras, cameraIdItem, facing, orientation, hardwareLevel, sizes,
                        focalLength, horizontalViewAngle, verticalViewAngle, minISO, maxISO);
            }
            return jsonCameras;
        } catch (Exception e) {
            AppLogger.error(e);
            return null;
        }
    }

    /**
     * Explicit brightness and battery arguments win over the cached values; when both argument and
     * cache are null the key is left out. A JSONException stops filling partway, and the partly
     * filled object is still returned.
     */
    public static JSONObject fillDeviceInfo(Integer brightness, Integer battery, JSONObject result, String plugin) {
        if (result == null) {
            result = new JSONObject();
        }

        try {
            result.put("platform", "Android");
            result.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
            result.put("sdkVersion", plugin);
            result.put("hostAppVersion", hostAppVersion);
            result.put("hostAppId", hostAppId);
            result.put("deviceModel", Build.MODEL);
            if (brightness != null) {
                result.put("displayBrightness", brightness);
            } else if (prevBrightness != null) {
                result.put("displayBrightness", prevBrightness);
            }
            if (battery != null) {
                result.put("batteryLevel", battery);
            } else if (batteryLevel != null) {
                result.put("batteryLevel", batteryLevel);
            }
            // On Android's org.json, putting a null value removes the key, so camera id, camera
            // state, user id and host app fields are simply absent when unknown.
            result.put("currentCameraInfo", buildCameraIdJson());
            result.put("cameraState", cameraInfo);
            result.put("userID", userId);
            if (lastLocation != null) {
                JSONObject location = new JSONObject();
                location.put("lon", lastLocation.getLongitude());
                location.put("lat", lastLocation.getLatitude());
                result.put("location", location);
            }
        } catch (JSONException e) {
            AppLogger.error(e);
        }

        return result;
    }

    /**
     * Refreshes the cached state in a fixed order: package name and version, cameras, user id,
     * brightness, battery, then, only when location is true, the last known location. A missing
     * package entry is logged and the remaining steps still run.
     */
    public static void refreshDeviceState(Context context, boolean location) {
        if (context == null) return;

        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String appVersion = info.versionName;
            String versionCode = String.valueOf(info.versionCode);
            hostAppId = context.getPackageName();
            // For example, versionName "2.1" with versionCode 42 becomes "2.1 (42)".
            hostAppVersion = appVersion + " (" + versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.error(e);
        }
        CameraManager cm = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        cameraInfo = getCamerasInfo(context, cm);
        userId = getUserId(context);
        prevBrightness = getScreenBrightness(context);
        batteryLevel = getBatteryLevel(context);
        if (!location) return;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        // Passing false lets disabled providers be chosen too; only a null result stops the lookup
        // here.
        String best = lm.getBestProvider(criteria, false);
        if (best == null) {
            return;
        }

        int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionCheckCoarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Either fine or coarse permission is enough; with neither, the cached location is left
        // untouched.
        if (permissionCheck != android.content.pm.PackageManager.PERMISSION_GRANTED
                && permissionCheckCoarse != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location loc = lm.getLastKnownLocation(best);
        if (loc == null) {
            return;
        }
        lastLocation = loc;
    }

    public static void addCameraInfo(
            JSONArray jsonCameras,
            String cameraId,
            String facing,
            int orientation,
            int harwareLevel,
            Size[] sizes,
            float focalLength,
            float horizontalViewAngle,
            float verticalViewAngle,
            int minISO,
            int maxISO
    ) {
        // The entry is appended only as the last step, so a JSONException while filling it is
        // logged and that camera is left out.
        JSONObject camera = new JSONObject();
        try {
            camera.put("cameraID", cameraId);
            camera.put("facing", facing);
            camera.put("orientation", orientation);
            camera.put("hardwareLevel", harwareLevel);
            camera.put("focalLength", focalLength);
            camera.put("horizontalViewAngle", horizontalViewAngle);
            camera.put("verticalViewAngle", verticalViewAngle);
            camera.put("maxISO", maxISO);
            camera.put("minISO", minISO);
            camera.put("resolution", sizesToJson(sizes));
            jsonCameras.put(camera);
        } catch (JSONException e) {
            AppLogger.error(e);
        }
    }

    /**
     * Each size becomes a "WIDTHxHEIGHT" string such as "1920x1080"; a null array gives an empty
     * one.
     */
    public static JSONArray sizesToJson(Size[] getOutputSizes) {
        JSONArray jsonSizes = new JSONArray();
        if (getOutputSizes == null) {
            return jsonSizes;
        }
        for (Size size : getOutputSizes) {
            jsonSizes.put(size.getWidth() + "x" + size.getHeight());
        }
        return jsonSizes;
    }

    /**
     * Returns a random UUID generated on the first call and stored in the default shared
     * preferences, so it stays the same across launches until app data is cleared. apply() writes
     * in the background, so the value is returned before it reaches disk.
     */
    public static String getUserId(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String userId = prefs.getString("RGLUserID", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            prefs.edit().putString("RGLUserID", userId).apply();
        }
        return userId;
    }

    /**
     * Reads width, height, bitrate, MIME type and duration as the strings MediaMetadataRetriever
     * returns, and keys with no value are dropped. Returns null for a missing file or on any
     * failure.
     */
    public static JSONObject getVideoMetadata(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(file.getAbsolutePath());
            json.put("width", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            json.put("height", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            json.put("bitrate", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            json.put("mimetype", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE));
            json.put("duration", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

            return json;
        } catch (Exception e) {
            return null;
        }
    }

    public static int getScreenBrightness(Context context) {
        if (context == null) return -1;
        int CurBrightnessValue = Settings.System.getInt(
                context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, -1);
        // Converts the 0–255 setting to a percentage truncated toward zero: 255 gives 100 and 128
        // gives 50, while the -1 fallback for a missing setting becomes 0, not -1.
        return (int) (CurBrightnessValue / (double) 255 * 100);
    }
}
