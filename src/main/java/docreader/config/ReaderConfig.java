/*
 * Holds reader and scanner settings as public fields with setters and getters. ConfigBuilder edits
 * these settings through a copy. newBuilder snapshots this object into a fresh ReaderConfig, the
 * builder's methods change that copy, and build writes the copy back into the original through
 * copyFrom. Only the fields copyFrom handles travel each way. The scanner fields from modeAllowed
 * down, and bleDeviceName, keep whatever the original holds. Turning BLE on depends on a class
 * being loadable at runtime.
 */
package docreader.config;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import java.util.ArrayList;
import java.util.List;

public class ReaderConfig {

    public String scenario;
    public String label = "Regula 0000";
    /**
     * Starts at 0; nothing in this class checks its range.
     */
    public int maxAttempts;

    public boolean autoCapture;
    /**
     * Null means unset. copyFrom copies it only when it is non-null, so a null source leaves the
     * target's value alone.
     */
    public Integer maxImages;
    public boolean flashEnabled;
    public boolean showOverlay;
    public boolean previewEnabled;
    public boolean showHints;
    /**
     * Defaults are 5 and 10, in whatever unit the code that reads them applies. No minimum is
     * enforced.
     */
    public long connectTimeout = 5;
    public long readTimeout = 10;

    /**
     * These four recognizers default to on, while most other flags default to false.
     */
    public boolean barcodeEnabled = true, mrzEnabled = true, ocrEnabled = true, pdf417Enabled = true;
    public boolean nfcEnabled;
    public boolean bleEnabled;
    public boolean debugLogging;
    public boolean silentMode = false;
    /**
     * Both stay null until setDpiRange. Nothing here checks that min is below max.
     */
    public Integer minDpi, maxDpi;
    public boolean landscapeOnly;
    public boolean recordVideo;
    /**
     * The defaults for scanMode, zoomLevel and orientation are 0, 1.0 and 1. Their numeric
     * meanings are decided by the code that reads them.
     */
    public int scanMode = 0;
    public float zoomLevel = 1.0f;
    public int orientation = 1;
    /**
     * The list is stored by reference, so a list obtained from getAllowedFormats and mutated
     * changes this config directly.
     */
    public List<String> allowedFormats = new ArrayList<>();
    public float contrast = 0.0f;
    /**
     * A primitive starting at 0. getResolution boxes it, so it is never null.
     */
    public int resolution;
    public boolean multiPage;
    public boolean verifyExpired;

    /**
     * Sets both bounds together, so passing null for one clears that bound.
     */
    public void setDpiRange(Integer minDpi, Integer maxDpi) {
        this.minDpi = minDpi;
        this.maxDpi = maxDpi;
    }

    public void setSilentMode(boolean silentMode) {
        this.silentMode = silentMode;
    }

    /**
     * Turning BLE off always succeeds. Turning it on first checks that the BLE manager class can
     * be loaded; if it can't, the call throws and bleEnabled keeps its previous value.
     */
    public void setBleEnabled(boolean bleEnabled) {
        if (!bleEnabled) {
            this.bleEnabled = false;
        } else {
            try {
                Class.forName("com.ralnevio.btdevice.RegulaBleManager");
                this.bleEnabled = true;
            } catch (ClassNotFoundException e) {
                // A missing class surfaces as a NullPointerException, not ClassNotFoundException.
                // copyFrom catches it as Exception.
                throw new NullPointerException("BTDevice API is absent. You should include BTDevice API to your project for working with Mobile Authenticator functionality in your project.");
            }
        }
    }

    public void setBarcodeEnabled(boolean barcodeEnabled) {
        this.barcodeEnabled = barcodeEnabled;
    }

    public void setMrzEnabled(boolean mrzEnabled) {
        this.mrzEnabled = mrzEnabled;
    }

    public void setOcrEnabled(boolean ocrEnabled) {
        this.ocrEnabled = ocrEnabled;
    }

    public void setPdf417Enabled(boolean pdf417Enabled) {
        this.pdf417Enabled = pdf417Enabled;
    }

    public void setDebugLogging(boolean debugLogging) {
        this.debugLogging = debugLogging;
    }

    public void setZoomLevel(float zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public void setShowOverlay(boolean showOverlay) {
        this.showOverlay = showOverlay;
    }

    public void setMaxAttempts(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    public void setAutoCapture(boolean autoCapture) {
        this.autoCapture = autoCapture;
    }

    /**
     * This takes an int, so once a value is set through this method, maxImages can no longer
     * return to null.
     */
    public void setMaxImages(int maxImages) {
        this.maxImages = maxImages;
    }

    public void setPreviewEnabled(boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
    }

    public void setShowHints(boolean showHints) {
        this.showHints = showHints;
    }

    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setLandscapeOnly(boolean landscapeOnly) {
        this.landscapeOnly = landscapeOnly;
    }

    public void setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setNfcEnabled(boolean nfcEnabled) {
        this.nfcEnabled = nfcEnabled;
    }

    public void setScanMode(int scanMode) {
        this.scanMode = scanMode;
    }

    public void setMultiPage(boolean multiPage) {
        this.multiPage = multiPage;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setVerifyExpired(boolean verifyExpired) {
        this.verifyExpired = verifyExpired;
    }

    public void setRecordVideo(boolean recordVideo) {
        this.recordVideo = recordVideo;
    }

    public void setAllowedFormats(List<String> allowedFormats) {
        this.allowedFormats = allowedFormats;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    /**
     * A null argument is unboxed into the int field and throws NullPointerException.
     */
    public void setResolution(Integer resolution) {
        this.resolution = resolution;
    }

    public void setFlashEnabled(boolean flashEnabled) {
        this.flashEnabled = flashEnabled;
    }

    public String getLabel() {
        return label;
    }

    public int getScanMode() {
        return scanMode;
    }

    public String getScenario() {
        return scenario;
    }


    public float getZoomLevel() {
        return zoomLevel;
    }


    /**
     * Does the same class lookup as setBleEnabled but returns false instead of throwing. Callers
     * can check it before calling setBleEnabled(true).
     */
    public boolean isBleSdkAvailable() {
        try {
            Class.forName("com.ralnevio.btdevice.RegulaBleManager");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public boolean isNfcEnabled() {
        return nfcEnabled;
    }

    public boolean isPreviewEnabled() {
        return previewEnabled;
    }

    public boolean isShowHints() {
        return showHints;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public boolean isFlashEnabled() {
        return this.flashEnabled;
    }

    public List<String> getAllowedFormats() {
        return allowedFormats;
    }

    public boolean isRecordVideo() {
        return recordVideo;
    }

    public boolean isMultiPage() {
        return multiPage;
    }

    public int getMaxAttempts() {
        return maxAttempts;
    }

    public boolean isAutoCapture() {
        return autoCapture;
    }

    public Integer getMaxImages() {
        return maxImages;
    }

    public Integer getMaxDpi() {
        return maxDpi;
    }

    public Integer getMinDpi() {
        return minDpi;
    }

    public boolean isOcrEnabled() {
        return ocrEnabled;
    }

    public boolean isBarcodeEnabled() {
        return barcodeEnabled;
    }

    public boolean isMrzEnabled() {
        return mrzEnabled;
    }

    public boolean isPdf417Enabled() {
        return pdf417Enabled;
    }

    public boolean isDebugLogging() {
        return debugLogging;
    }

    public boolean isBleEnabled() {
        return bleEnabled;
    }

    public boolean isSilentMode() {
        return silentMode;
    }

    public int getOrientation() {
        return orientation;
    }

    public float getContrast() {
        return contrast;
    }

    public Integer getResolution() {
        return resolution;
    }

    public boolean isVerifyExpired() {
        return verifyExpired;
    }

    public boolean isLandscapeOnly() {
        return landscapeOnly;
    }

    public boolean isShowOverlay() {
        return showOverlay;
    }

    // Scanner settings read through ViewUtils.
    public boolean modeAllowed, uvTorchEnabled, photoEnabled, ledEnabled, zoomEnabled, mirrorEnabled, rfidAllowed;
    /**
     * Defaults to true, unlike the other scanner flags. These scanner fields have no setters, so
     * they are assigned directly, and copyFrom does not carry them.
     */
    public boolean recognitionEnabled = true;
    public List<String> excludedModels;
    public String frameType;
    /**
     * Null until assigned; callers of the getters must handle null.
     */
    public Integer cameraMode, primaryThreshold, secondaryThreshold;
    public int qualityLevel;
    public float baseScale = 1.0f;

    public boolean isModeAllowed() { return modeAllowed; }
    public List<String> getExcludedModels() { return excludedModels; }
    public String getFrameType() { return frameType; }
    public boolean isUvTorchEnabled() { return uvTorchEnabled; }
    public Integer getCameraMode() { return cameraMode; }
    public Integer getPrimaryThreshold() { return primaryThreshold; }
    public Integer getSecondaryThreshold() { return secondaryThreshold; }
    public boolean isPhotoEnabled() { return photoEnabled; }
    public boolean isLedEnabled() { return ledEnabled; }
    public boolean isZoomEnabled() { return zoomEnabled; }
    public boolean isMirrorEnabled() { return mirrorEnabled; }
    public int getQualityLevel() { return qualityLevel; }
    public float getBaseScale() { return baseScale; }
    public boolean isRfidAllowed() { return rfidAllowed; }
    public boolean isRecognitionEnabled() { return recognitionEnabled; }
    // Name of the BLE reader the BLE service connects to; null or empty: no scan.
    public String bleDeviceName;
    public String getBleDeviceName() { return bleDeviceName; }

    public ReaderConfig() {
    }

    /**
     * Takes the snapshot now. Any change made to this object between newBuilder and build is
     * overwritten by build for every copied field.
     */
    public ConfigBuilder newBuilder() {
        return new ConfigBuilder(this);
    }

    /**
     * Edits a private copy, so the original changes only when build runs.
     */
    public static class ConfigBuilder {
        public final ReaderConfig original;
        public final ReaderConfig config;

        /**
         * Fills the fresh copy from the original. The builder methods then start from the
         * original's current values.
         */
        public ConfigBuilder(ReaderConfig original) {
            this.original = original;
            this.config = new ReaderConfig();
            copyFrom(config, original);
        }

        /**
         * Writes values read from the second argument into the first. The constructor calls it as
         * (copy, original) and build calls it as (original, copy).
         */
        public final void copyFrom(ReaderConfig original, ReaderConfig other) {
            original.setFlashEnabled(other.isFlashEnabled());

            original.setLabel(other.getLabel());
            original.setScenario(other.getScenario());

            original.setShowOverlay(other.isShowOverlay());
            original.setMaxAttempts(other.getMaxAttempts());
            original.setAutoCapture(other.isAutoCapture());
            original.setPreviewEnabled(other.isPreviewEnabled());
            original.setShowHints(other.isShowHints());

            original.setConnectTimeout(other.getConnectTimeout());
            original.setReadTimeout(other.getReadTimeout());

            original.setBarcodeEnabled(other.isBarcodeEnabled());
            original.setMrzEnabled(other.isMrzEnabled());
            original.setOcrEnabled(other.isOcrEnabled());
            original.setPdf417Enabled(other.isPdf417Enabled());
            original.setNfcEnabled(other.isNfcEnabled());
            // The BLE setter may throw when the BLE class is missing. The exception is logged so
            // the remaining fields still copy, and the target keeps its earlier bleEnabled, which
            // is false for a fresh copy.
            try {
                original.setBleEnabled(other.isBleEnabled());
            } catch (Exception e) {
                DocumentReaderManager.getInstance().logger.error(e);
            }
            original.setDebugLogging(other.isDebugLogging());
            original.setScanMode(other.getScanMode());
            original.setSilentMode(other.isSilentMode());
            // Both bounds are copied even when null, so a cleared bound on the source clears it on
            // the target.
            original.setDpiRange(other.getMinDpi(), other.getMaxDpi());
            original.setLandscapeOnly(other.isLandscapeOnly());
            original.setZoomLevel(other.getZoomLevel());
            // A null maxImages is skipped, so the target keeps its own value.
            if (other.getMaxImages() != null) original.setMaxImages(other.getMaxImages());
            original.setContrast(other.getContrast());
            original.setOrientation(other.getOrientation());
            // The same list object is passed on, so after newBuilder the copy and the original
            // share one list until someone replaces it.
            original.setAllowedFormats(other.getAllowedFormats());
            original.setMultiPage(other.isMultiPage());
            original.setRecordVideo(other.isRecordVideo());
            original.setVerifyExpired(other.isVerifyExpired());
            // Only positive values are copied. A source of 0 leaves the target unchanged, while a
            // source of 720 overwrites it.
            if (other.getResolution() != null && other.getResolution() > 0)
                original.setResolution(other.getResolution());
        }

        /**
         * Returns nothing and may run more than once; each run rewrites every copied field on the
         * original from the copy.
         */
        public void build() {
            copyFrom(original, config);
        }

        public ConfigBuilder label(String label) {
            config.setLabel(label);
            return this;
        }

        public ConfigBuilder scenario(String scenario) {
            config.setScenario(scenario);
            return this;
        }

        public ConfigBuilder orientation(int orientation) {
            config.setOrientation(orientation);
            return this;
        }

        /**
         * The pair is applied together, just as setDpiRange does.
         */
        public ConfigBuilder dpiRange(Integer minDpi, Integer maxDpi) {
            config.setDpiRange(minDpi, maxDpi);
            return this;
        }

        /**
         * Unlike copyFrom, this lets the exception for a missing BLE class escape to the caller at
         * once.
         */
        public ConfigBuilder bleEnabled(boolean bleEnabled) {
            config.setBleEnabled(bleEnabled);
            return this;
        }

        public ConfigBuilder scanMode(int scanMode) {
            config.setScanMode(scanMode);
            return this;
        }

        public ConfigBuilder silentMode(boolean silentMode) {
            config.setSilentMode(silentMode);
            return this;
        }

        public ConfigBuilder recordVideo(boolean recordVideo) {
            config.setRecordVideo(recordVideo);
            return this;
        }

        public ConfigBuilder allowedFormats(List<String> allowedFormats) {
            config.setAllowedFormats(allowedFormats);
            return this;
        }

        public ConfigBuilder contrast(float contrast) {
            config.setContrast(contrast);
            return this;
        }

        /**
         * A value of 0 or below is stored on the copy but never reaches the original, because
         * copyFrom skips non-positive resolutions.
         */
        public ConfigBuilder resolution(int resolution) {
            config.setResolution(resolution);
            return this;
        }

        public ConfigBuilder multiPage(boolean multiPage) {
            config.setMultiPage(multiPage);
            return this;
        }

        public ConfigBuilder verifyExpired(boolean verifyExpired) {
            config.setVerifyExpired(verifyExpired);
            return this;
        }

        public ConfigBuilder maxAttempts(int maxAttempts) {
            config.setMaxAttempts(maxAttempts);
            return this;
        }

        public ConfigBuilder autoCapture(boolean autoCapture) {
            config.setAutoCapture(autoCapture);
            return this;
        }

        /**
         * Once set here, the value reaches the original at build because it is non-null.
         */
        public ConfigBuilder maxImages(int maxImages) {
            config.setMaxImages(maxImages);
            return this;
        }

        public ConfigBuilder previewEnabled(boolean previewEnabled) {
            config.setPreviewEnabled(previewEnabled);
            return this;
        }

        public ConfigBuilder showHints(boolean showHints) {
            config.setShowHints(showHints);
            return this;
        }

        public ConfigBuilder connectTimeout(long connectTimeout) {
            config.setConnectTimeout(connectTimeout);
            return this;
        }

        public ConfigBuilder landscapeOnly(boolean landscapeOnly) {
            config.setLandscapeOnly(landscapeOnly);
            return this;
        }

        public ConfigBuilder readTimeout(long readTimeout) {
            config.setReadTimeout(readTimeout);
            return this;
        }

        public ConfigBuilder flashEnabled(boolean flashEnabled) {
            config.setFlashEnabled(flashEnabled);
            return this;
        }

        public ConfigBuilder barcodeEnabled(boolean barcodeEnabled) {
            config.setBarcodeEnabled(barcodeEnabled);
            return this;
        }

        public ConfigBuilder mrzEnabled(boolean mrzEnabled) {
            config.setMrzEnabled(mrzEnabled);
            return this;
        }

        public ConfigBuilder ocrEnabled(boolean ocrEnabled) {
            config.setOcrEnabled(ocrEnabled);
            return this;
        }

        public ConfigBuilder pdf417Enabled(boolean pdf417Enabled) {
            config.setPdf417Enabled(pdf417Enabled);
            return this;
        }

        public ConfigBuilder debugLogging(boolean debugLogging) {
            config.setDebugLogging(debugLogging);
            return this;
        }

        public ConfigBuilder zoomLevel(float zoomLevel) {
            config.setZoomLevel(zoomLevel);
            return this;
        }
    }
}
