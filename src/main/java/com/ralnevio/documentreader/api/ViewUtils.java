/*
 * Static helpers that the camera and scan screens consult. Most read a setting from the shared
 * manager's results or core config, then apply defaults, range limits or device checks such as
 * camera kind, excluded models or BLE board revision. Scenario and frame mode resolution combines
 * the scenario's own flags with the configured frame type. Preview, timeout and threshold getters
 * fall back to fixed values or to the scenario's dimensions when nothing is configured. A process
 * request listener is held in one static field that all callers share.
 */
package com.ralnevio.documentreader.api;

import android.app.Activity;
import android.os.Build;

import com.ralnevio.documentreader.api.ble.BLEWrapper;

import bluetooth.BluetoothCodes;
import docreader.config.ProcessRequest;
import display.DisplayPixelDensityFactor;
import docreader.result.Scenario;
import app.util.FocusAreaCalculator;

public class ViewUtils {
    /**
     * Shared static state that stays null until setListener; while it is null, getListenerCode
     * returns -1.
     */
    public static ProcessRequest listener;

    /**
     * Without an infrared requirement the mode is allowed. With one, any non-zero scan mode or the
     * results' own flag allows it.
     */
    public static boolean isModeAllowed(final boolean requireInfrared) {
        if (!requireInfrared) {
            return true;
        }
        return (DocumentReaderManager.getInstance().getResults().getScanMode() != 0)
                || DocumentReaderManager.getInstance().getResults().isModeAllowed();
    }

    /**
     * A null excluded list means no model is excluded; otherwise the device's Build.MODEL must not
     * appear in it.
     */
    public static boolean isCameraSupported() {
        boolean modelExcluded = false;
        if (DocumentReaderManager.getInstance().getResults().getExcludedModels() != null) {
            modelExcluded = DocumentReaderManager.getInstance().getResults().getExcludedModels().contains(Build.MODEL);
        }
        return !modelExcluded && FocusAreaCalculator.isCameraSupported();
    }

    /**
     * Passes -1 as the lifecycle mode, so the flash/lifecycle match inside holds only when
     * flashMode is also -1.
     */
    public static String resolveScenario(Scenario scenario, boolean checkFlashAvailable, int flashMode) {
        return resolveScenarioMode(scenario, checkFlashAvailable, flashMode, -1);
    }

    public static String resolveScenarioMode(Scenario scenario, boolean checkFlashAvailable, int flashMode, int lifecycleMode) {
        if (scenario != null) {
            if (scenario.description != null) {
                // "none" wins in two cases. Either checkFlashAvailable is set, or the scenario is
                // Capture or FullAuth, flash mode equals lifecycle mode, and the camera is
                // extended or infrared. Both need a scenario with a description.
                if (checkFlashAvailable || ((scenario.description.equals("Capture") || scenario.description.equals("FullAuth")) && isEqual(flashMode, lifecycleMode)
                        && (FocusAreaCalculator.isExtendedCamera() || FocusAreaCalculator.isInfraredCamera()))) {
                    return "none";
                }
            }
        }

        String mode;
        if (DocumentReaderManager.getInstance().getResults().getFrameType() != null) {
            mode = DocumentReaderManager.getInstance().getResults().getFrameType();
        } else {
            mode = "id1";
        }

        // Only the default "id1" is refined. A UV-torch scenario with UV enabled becomes
        // "document". Otherwise a scenario whose landscape and portrait frame ratios are both zero
        // becomes "max". A null scenario skips both.
        if ("id1".equals(mode)) {
            if (scenario != null) {
                if (scenario.uvTorch && DocumentReaderManager.getInstance().getResults().isUvTorchEnabled()) {
                    mode = "document";
                } else if (scenario.frameKWHLandscape == 0 && scenario.frameKWHPortrait == 0) {
                    mode = "max";
                }
            }
        }

        // Any other configured frame type, for example "passport", falls back to "id1", so only
        // these four strings are ever returned.
        switch (mode) {
            case "id1":
            case "max":
            case "none":
            case "document":
                break;
            default:
                mode = "id1";
                break;
        }
        return mode;
    }

    /**
     * Large frames force mode 2, e.g. 3840x2160. Otherwise FullAuth, or Capture with UV/infrared,
     * gives 2 on an extended camera and 1 elsewhere. Resolution settings 0 and 2 give 2 when the
     * camera is supported and 1 when it is not; any other resolution gives 1.
     */
    public static int getPreviewMode(int lastFrameWidth, int lastFrameHeight) {
        if (lastFrameWidth > 2560 || lastFrameHeight > 1920)
            return 2;
        if (DocumentReaderManager.getInstance().getCoreConfig().getScenario().equals("FullAuth") || (DocumentReaderManager.getInstance().getCoreConfig().getScenario().equals("Capture") && usesInfraredOrRfid())) {
            return FocusAreaCalculator.isExtendedCamera() ? 2 : 1;
        }
        if (DocumentReaderManager.getInstance().getResults().getResolution() == 0 || DocumentReaderManager.getInstance().getResults().getResolution() == 2) {
            return !isCameraSupported() ? 1 : 2;
        } else
            return 1;
    }

    /**
     * Camera 0 is used for null arguments and for FullAuth, or Capture with UV/infrared on an
     * extended camera. Otherwise the intent's "cameraID" extra decides, or -1 when it is absent.
     */
    public static int getCameraId(Activity activity, Scenario scenario) {
        if (activity == null || scenario == null)
            return 0;
        if ("FullAuth".equals(scenario.description) || (DocumentReaderManager.getInstance().getCoreConfig().getScenario().equals("Capture") && usesInfraredOrRfid() && FocusAreaCalculator.isExtendedCamera())) {
            return 0;
        }
        return activity.getIntent().getIntExtra("cameraID", -1);
    }

    /**
     * Same as resolveScenario with no flash mode, except that "max" is mapped to "id1", so the
     * result is "id1", "document" or "none".
     */
    public static String getDefaultScenario(Scenario scenario, boolean checkFlashAvailable) {
        String scen = resolveScenario(scenario, checkFlashAvailable, -1);
        if ("max".equals(scen))
            scen = "id1";
        return scen;
    }

    /**
     * A configured camera mode wins. Without one, the result is 1 when the listener's process type
     * is 0, and 0 otherwise, which includes having no listener (code -1).
     */
    public static int getCameraMode() {
        Integer cameraMode = DocumentReaderManager.getInstance().getResults().getCameraMode();
        if (cameraMode == null)
            return getListenerCode() == 0 ? 1 : 0;
        else
            return cameraMode;
    }

    /**
     * Manual-crop scenarios use the configured scan mode; all others use the fixed mode 2.
     */
    public static int getReaderMode(Scenario scen) {
        return scen.manualCrop ? DocumentReaderManager.getInstance().getResults().getScanMode() : 2;
    }

    /**
     * An infrared camera uses the density factor stored under "infrared", an extended camera gives
     * 2, and any other camera gives -1.
     */
    public static int getDeviceType() {
        return FocusAreaCalculator.isInfraredCamera() ? DisplayPixelDensityFactor.getValue("infrared") :
                FocusAreaCalculator.isExtendedCamera() ? 2 : -1;
    }

    /**
     * A configured threshold overrides the scenario's frame height; getSecondaryThreshold does the
     * same with frame width.
     */
    public static int getPrimaryThreshold(Scenario scenario) {
        Integer primary = DocumentReaderManager.getInstance().getResults().getPrimaryThreshold();
        return primary != null ? primary : scenario.frameHeight;
    }

    public static int getSecondaryThreshold(Scenario scenario) {
        Integer secondary = DocumentReaderManager.getInstance().getResults().getSecondaryThreshold();
        return secondary != null ? secondary : scenario.frameWidth;
    }

    /**
     * Zero when scan mode is 1 or 2 or auto capture is off. Otherwise the connect timeout is used,
     * with negative values or values of 30 and above replaced by 5: 45 gives 5, and 12 stays 12.
     * getLongTimeout works the same way on the read timeout, with a limit of 60 and a default of
     * 10.
     */
    public static long getShortTimeout(boolean autoCapture) {
        return (DocumentReaderManager.getInstance().getResults().getScanMode() == 2 || DocumentReaderManager.getInstance().getResults().getScanMode() == 1 || !autoCapture) ? 0 :
                (DocumentReaderManager.getInstance().getResults().getConnectTimeout() < 0 || DocumentReaderManager.getInstance().getResults().getConnectTimeout() >= 30 ? 5 : DocumentReaderManager.getInstance().getResults().getConnectTimeout());
    }

    public static long getLongTimeout(boolean autoCapture) {
        return (DocumentReaderManager.getInstance().getResults().getScanMode() == 2 || DocumentReaderManager.getInstance().getResults().getScanMode() == 1 || !autoCapture) ? 0 :
                (DocumentReaderManager.getInstance().getResults().getReadTimeout() < 0 || DocumentReaderManager.getInstance().getResults().getReadTimeout() >= 60 ? 10 : DocumentReaderManager.getInstance().getResults().getReadTimeout());
    }

    /**
     * The 1.3 scale applies only to an infrared camera under the FullAuth core scenario with
     * textCheck 0; everything else uses the configured base scale.
     */
    public static float getScale(int textCheck) {
        if (FocusAreaCalculator.isInfraredCamera() && DocumentReaderManager.getInstance().getCoreConfig().getScenario().equals("FullAuth") && textCheck == 0)
            return 1.3f;
        return getBaseScale();
    }

    /**
     * True only for a connected device whose model number contains the first code; a null model or
     * no connection gives false.
     */
    public static boolean isSupportedBleModel(BLEWrapper wrapper) {
        if (wrapper != null && wrapper.isConnected()) {
            String model = wrapper.getModelNumber();
            if (model == null)
                return false;
            return model.contains(BluetoothCodes.firstCode);
        }
        return false;
    }

    /**
     * A null or disconnected device gives false, and models without the second code count as
     * supported. Those new boards need hardware revision 10 or more, so "9" gives false and "12"
     * gives true. A revision that cannot be parsed is logged and treated as supported.
     */
    public static boolean isBleHardwareSupported(BLEWrapper bleWrapper) {
        if (bleWrapper != null && bleWrapper.isConnected()) {
            String model = bleWrapper.getModelNumber();
            boolean newBoard = model != null && model.contains(BluetoothCodes.secondCode);
            if (newBoard) {
                try {
                    return Integer.parseInt(bleWrapper.getHardwareRevision()) >= 10;
                } catch (NumberFormatException e) {
                    DocumentReaderManager.getInstance().logger.warning("Cannot parse hardware revision: " + e.getMessage());
                    return true;
                }
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Needs the auto-capture setting, a core scenario other than Capture, and a scan mode other
     * than 2.
     */
    public static boolean isAutoCaptureEnabled() {
        return DocumentReaderManager.getInstance().getResults().isAutoCapture() && !DocumentReaderManager.getInstance().getCoreConfig().getScenario().equals("Capture") && DocumentReaderManager.getInstance().getResults().getScanMode() != 2;
    }

    public static boolean isVideoEnabled() {
        return DocumentReaderManager.getInstance().getResults().isRecordVideo();
    }

    public static boolean isPhotoEnabled() {
        return DocumentReaderManager.getInstance().getResults().isPhotoEnabled();
    }

    public static boolean isBarcodeEnabled() {
        return DocumentReaderManager.getInstance().getResults().isBarcodeEnabled();
    }

    public static boolean isTorchSupported() {
        return DocumentReaderManager.getInstance().getResults().isFlashEnabled();
    }

    public static boolean isLedEnabled() {
        return DocumentReaderManager.getInstance().getResults().isLedEnabled();
    }

    public static boolean isNfcEnabled() {
        return DocumentReaderManager.getInstance().getResults().isNfcEnabled();
    }

    public static boolean usesInfraredOrRfid() {
        return DocumentReaderManager.getInstance().getResults().isUvTorchEnabled() || FocusAreaCalculator.isInfraredCamera();
    }

    /**
     * Since usesInfraredOrRfid is a UV torch or an infrared camera, this amounts to: RFID allowed,
     * UV torch enabled, and no infrared camera.
     */
    public static boolean isPhotoScanRequired() {
        return isRfidAllowed() && usesInfraredOrRfid() && !FocusAreaCalculator.isInfraredCamera();
    }

    public static boolean isZoomEnabled() {
        return DocumentReaderManager.getInstance().getResults().isZoomEnabled();
    }

    /**
     * Mirroring applies only when a front camera is present and the setting is on.
     */
    public static boolean isMirrorEnabled(boolean hasFrontCamera) {
        return hasFrontCamera && DocumentReaderManager.getInstance().getResults().isMirrorEnabled();
    }

    public static void setListener(ProcessRequest newListener) {
        ViewUtils.listener = newListener;
    }

    public static boolean isDebugEnabled() {
        return DocumentReaderManager.getInstance().getResults().isDebugLogging();
    }

    public static boolean hasListener() {
        return listener != null;
    }

    public static ProcessRequest getListener() {
        return listener != null ? listener : null;
    }

    public static int getListenerCode() {
        return getListener() != null ? getListener().getProcessType() : -1;
    }

    /**
     * Levels outside 0 to 4, such as 7 or -1, are reported as 0.
     */
    public static int getQualityLevel() {
        int value = DocumentReaderManager.getInstance().getResults().getQualityLevel();
        return value >= 0 && value <= 4 ? value : 0;
    }

    public static float getBaseScale() {
        return DocumentReaderManager.getInstance().getResults().getBaseScale();
    }

    public static boolean isRfidAllowed() {
        return DocumentReaderManager.getInstance().getResults().isRfidAllowed();
    }

    public static boolean isRecognitionEnabled() {
        return DocumentReaderManager.getInstance().getResults().isRecognitionEnabled();
    }

    /**
     * Only modes 1 and 2 count as standard.
     */
    public static boolean isStandardType(int basicControllerMode) {
        return basicControllerMode == 1 || basicControllerMode == 2;
    }

    /**
     * Plain equality test, used by resolveScenarioMode to match flash mode against lifecycle mode.
     */
    public static boolean isEqual(int frontCameraMode, int basicControllerMode) {
        return frontCameraMode == basicControllerMode;
    }

    /**
     * Needs a positive maximum zoom level as well as the zoom setting.
     */
    public static boolean isZoomEnabled(int maxZoomLevel) {
        return maxZoomLevel > 0 && isZoomEnabled();
    }

    /**
     * An unset maximum is reported as 0.
     */
    public static int getMaxPages() {
        Integer maxImages = DocumentReaderManager.getInstance().getResults().getMaxImages();
        return maxImages != null ? maxImages : 0;
    }

    public static int getOrientation() {
        return DocumentReaderManager.getInstance().getResults().getOrientation();
    }

    public static boolean isBleTorchEnabled() {
        return DocumentReaderManager.getInstance().getResults().isBleEnabled();
    }

    /**
     * Focusing checks stay on unless the flag is exactly Boolean.TRUE, so a null flag counts as
     * enabled.
     */
    public static boolean isFocusPauseEnabled() {
        return !Boolean.TRUE.equals(DocumentReaderManager.getInstance().getCoreConfig().disableFocusingCheck);
    }

    public static boolean isHelpAnimationEnabled() {
        return DocumentReaderManager.getInstance().getResults().isShowHints();
    }

    // No setting names these: the buttons and sensors follow the screen's own checks (camera
    // count, frame mode, sensor present), and locate mode stays off.
    public static boolean isCameraSwitchEnabled() {
        return true;
    }

    public static boolean isMaxButtonEnabled() {
        return true;
    }

    public static boolean isProgressEnabled() {
        return true;
    }

    public static boolean isMotionDetectionEnabled() {
        return true;
    }

    public static boolean isLocateMode() {
        return false;
    }
}
