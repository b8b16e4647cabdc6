/*
 * Drives the native core through SharedInstance: aborting, starting a session, sending frames,
 * adding data to a package and finalizing it, each as one CoreCommand with optional bytes and a
 * JSON parameter string. Every call is skipped and returns null when LicenseHelper.isCoreMissing()
 * reports true. Responses from abort, start and frame calls update the shared active and license
 * flags through handleResult; the package calls leave them untouched. The started flag changes
 * only through markStarted.
 */
package app.liveness2;

import app.liveness.AppServices;
import app.util.DeviceInfo;
import java.nio.ByteBuffer;
import org.json.JSONException;
import org.json.JSONObject;

public final class SessionController implements SessionApi {
    /**
     * True after the last handled response mapped to status 1 or 3; startSession clears it again
     * after handling its own response.
     */
    public boolean active;
    /**
     * Set from the last non-null handled response: true only for status 5.
     */
    public boolean hasLicenseError;
    public boolean started;

    /**
     * When LicenseHelper.isCoreMissing() is true, no core call is made and handleResult gets null,
     * so state stays as it was.
     */
    public final DetectorResponse abortSession() {
        AppServices.getInstance().logger.debug("abort session");
        boolean licenseSet = LicenseHelper.isCoreMissing();
        DetectorResponse detectorResponse = null;
        if (!licenseSet) {
            AppServices.getInstance().logger.debug(String.format("params: %s", "{\"abortSession\": true}"));
            long startTime = System.currentTimeMillis();
            // Sends a Process command with no frame and a fixed abort parameter string.
            detectorResponse = SharedInstance.getInstance().execute(null, CoreCommand.Process, null, "{\"abortSession\": true}");
            long endTime = System.currentTimeMillis();
            AppServices.getInstance().logger.debug(String.format("Core process time %s ms", endTime - startTime));
            // Long responses are cut to their first 3000 characters in the log; the returned
            // object is not shortened.
            AppServices.getInstance().logger.debug(String.format("Result abort session: %s",
                    detectorResponse != null && detectorResponse.toString().length() > 3000 ? detectorResponse.toString().substring(0, 3000) : detectorResponse));
        }
        handleResult(detectorResponse);
        return detectorResponse;
    }

    /**
     * Builds the start parameters on top of processResponse.rawJson, or an empty object when
     * processResponse is null, keeping any "config" and "metadata" already present and adding to
     * them.
     */
    public final DetectorResponse startSession(ProcessResponse processResponse, int scenario, RenderParams renderParams) {
        boolean licenseSet = LicenseHelper.isCoreMissing();
        DetectorResponse detectorResponse = null;
        if (!licenseSet) {
            JSONObject jSONObject = new JSONObject();
            try {
                if (processResponse != null) {
                    jSONObject = new JSONObject(processResponse.rawJson);
                }
                JSONObject config = jSONObject.optJSONObject("config");
                if (config == null) {
                    config = new JSONObject();
                    jSONObject.put("config", config);
                }
                // zero is not a valid scenario value
                if (scenario == 0) {
                    // The NullPointerException is not caught by the JSONException handler, so it
                    // leaves the method and nothing is sent.
                    throw null;
                }
                // Stored 0-based: scenario 2 is sent as "scenario": 1.
                config.put("scenario", scenario - 1);
                config.put("frameWidth", renderParams.getLeft());
                config.put("frameHeight", renderParams.getTop());
                config.put("fov", renderParams.getScale());
                config.put("focalLength", renderParams.getRotation());
                config.put("numChannels", 3);
                config.put("rotationAngle", renderParams.getFlags());
                config.put("debugOutput", true);
                if (renderParams.getQuality() != null) {
                    config.put("minBrightness", renderParams.getQuality());
                }
                if (renderParams.getBrightness() != null) {
                    config.put("minHoldStillFraction", renderParams.getBrightness());
                }
                if (renderParams.getContrast() != null) {
                    config.put("messageQueueSize", renderParams.getContrast());
                }
                if (renderParams.getSharpness() != null) {
                    // Seconds become whole milliseconds by truncation: 2.25 gives 2250 and 0.0009
                    // gives 0.
                    config.put("holdStillNormalTimeoutMs", (int) (renderParams.getSharpness().floatValue() * 1000.0f));
                }
                if (renderParams.getScaleMin() != null) {
                    config.put("normalTimeoutMs", (int) (renderParams.getScaleMin().floatValue() * 1000.0f));
                }
                JSONObject metadata = jSONObject.optJSONObject("metadata");
                if (metadata == null) {
                    metadata = new JSONObject();
                    jSONObject.put("metadata", metadata);
                }
                DeviceInfo.fillDeviceInfo(renderParams.getBottom(), renderParams.getWidth(), metadata, AppServices.getInstance().getVersion());
            } catch (JSONException e) {
                AppServices.getInstance().logger.warn(e);
            }
            String params = jSONObject.toString();
            AppServices.getInstance().logger.debug("Start new session with: " + params);
            detectorResponse = SharedInstance.getInstance().execute(null, CoreCommand.StartNewSession, null, params);
            AppServices.getInstance().logger.debug("Start new session result: " + detectorResponse);
        }
        handleResult(detectorResponse);
        // Cleared after handleResult, so even a running status leaves isActive false until a later
        // frame or abort response sets it.
        this.active = false;
        return detectorResponse;
    }

    public final DetectorResponse processFrame(ByteBuffer byteBuffer, String params) {
        // array() needs a heap buffer with an accessible backing array, and it returns the whole
        // array regardless of position and limit.
        byte[] frame = byteBuffer.array();
        boolean licenseSet = LicenseHelper.isCoreMissing();
        DetectorResponse detectorResponse = null;
        if (!licenseSet) {
            // Pads to a multiple of 4 with trailing zero bytes: a 10-byte frame gets 4 - 2 = 2
            // extra bytes and becomes 12.
            if (!(frame == null || frame.length % 4 == 0)) {
                AppServices.getInstance().logger.debug("Frame buffer length is not a multiple of 4");
                ByteBuffer allocate = ByteBuffer.allocate((4 - (frame.length % 4)) + frame.length);
                allocate.put(frame);
                frame = allocate.array();
            }
            AppServices.getInstance().logger.debug(String.format("Frame params: %s", new Object[]{params}));
            long startTime = System.currentTimeMillis();
            // params is passed through as given; this class never builds frame parameters itself.
            detectorResponse = SharedInstance.getInstance().execute(null, CoreCommand.Process, frame, params);
            long endTime = System.currentTimeMillis();
            AppServices.getInstance().logger.debug(String.format("Performance: Core process time %s ms", endTime - startTime));
            AppServices.getInstance().logger.debug(String.format("Result: %s",
                    detectorResponse != null && detectorResponse.toString().length() > 3000 ? detectorResponse.toString().substring(0, 3000) : detectorResponse));
        }
        handleResult(detectorResponse);
        return detectorResponse;
    }

    /**
     * Sends the bytes as "processingVideo" with their size, 0 for null data; it does not call
     * handleResult, so the flags keep their values.
     */
    public final DetectorResponse addDataToPackage(byte[] data) {
        AppServices.getInstance().logger.debug("core add data to package");
        boolean licenseSet = LicenseHelper.isCoreMissing();
        DetectorResponse detectorResponse = null;
        JSONObject jSONObject = new JSONObject();
        if (!licenseSet) {
            try {
                jSONObject.put("dataName", "processingVideo");
                jSONObject.put("sizeBytes", data != null ? data.length : 0);
            } catch (JSONException e) {
                AppServices.getInstance().logger.warn(e);
            }
            long startTime = System.currentTimeMillis();
            detectorResponse = SharedInstance.getInstance().execute(null, CoreCommand.AddDataToPackage, data, jSONObject.toString());
            long endTime = System.currentTimeMillis();
            AppServices.getInstance().logger.debug(String.format("Core process time %s ms", endTime - startTime));
            AppServices.getInstance().logger.debug(String.format("Result add data to package: %s",
                    detectorResponse != null && detectorResponse.toString().length() > 3000 ? detectorResponse.toString().substring(0, 3000) : detectorResponse));
        }
        return detectorResponse;
    }

    /**
     * Sends FinalizePackage with neither bytes nor parameters and, like addDataToPackage, leaves
     * the flags alone.
     */
    public final DetectorResponse finalizePackage() {
        AppServices.getInstance().logger.debug("core finalize package");
        boolean licenseSet = LicenseHelper.isCoreMissing();
        DetectorResponse detectorResponse = null;
        if (!licenseSet) {
            long startTime = System.currentTimeMillis();
            detectorResponse = SharedInstance.getInstance().execute(null, CoreCommand.FinalizePackage, null, null);
            long endTime = System.currentTimeMillis();
            AppServices.getInstance().logger.debug(String.format("Core process time %s ms", endTime - startTime));
            AppServices.getInstance().logger.debug(String.format("Result finalize package: %s",
                    detectorResponse != null && detectorResponse.toString().length() > 3000 ? detectorResponse.toString().substring(0, 3000) : detectorResponse));
        }
        return detectorResponse;
    }

    /**
     * A null response changes nothing. Otherwise the core code goes through CoreStatus.toStatus:
     * status 1 or 3 marks the session active, any other status clears it, and hasLicenseError is
     * rewritten each time, so status 5 sets it and clears active.
     */
    public final void handleResult(DetectorResponse detectorResponse) {
        if (detectorResponse != null) {
            int status = CoreStatus.toStatus(detectorResponse.code);
            boolean running = true;
            this.hasLicenseError = status == 5;
            if (status != 1) {
                if (status != 3) {
                    running = false;
                }
            }
            this.active = running;
        }
    }

    public final boolean isLicenseError() {
        return this.hasLicenseError;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final boolean isStarted() {
        return this.started;
    }

    /**
     * Nothing in this class resets started once set.
     */
    public final void markStarted() {
        this.started = true;
    }
}
