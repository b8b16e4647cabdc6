/*
 * Runs the legacy android.hardware.Camera API behind a SurfaceView preview. startPreview opens a
 * camera, chooses the preview and picture sizes and registers for surface callbacks.
 * surfaceChanged then writes the parameters, orientation and four callback buffers, starts the
 * preview and notifies cameraListener. Each preview frame reaches onPreviewFrame, which passes it
 * to onFrameReceived or, in picture mode, starts a still capture, and then hands the buffer back
 * to the camera. Some flag writes are wrapped in lock. releaseCamera undoes the setup so that
 * startPreview can run again.
 */
package app.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.AppLogger;
import app.util.FocusAreaCalculator;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CameraFragment extends CameraFragment2 implements SurfaceHolder.Callback, Camera.PreviewCallback, Camera.AutoFocusMoveCallback {

    /**
     * Null until startPreview opens a camera, and set back to null by releaseCamera.
     */
    public Camera camera;
    /**
     * Chosen from the supported preview sizes in startPreview. While it is null the video width
     * and height report 0.
     */
    public Camera.Size previewSize;
    /**
     * Chosen by chooseBestPictureSize. Its width and height are returned by getFlashMode2 and
     * getFocusMode, and those values size the bitmap built in takePictureInternal.
     */
    public Camera.Size pictureSize;
    /**
     * Set true at the end of startPreview. Cleared while a takePictureInternal capture is pending
     * and set true again in its picture callback.
     */
    public boolean ready = false;
    /**
     * When true, every preview frame starts a takePicture call instead of being passed to
     * onFrameReceived. isSmoothZoomSupported returns this value.
     */
    public boolean pictureMode = false;
    /**
     * Returned by isAutoExposureLocked. It is set true after parameters are successfully written,
     * and setAutoExposure clears it while it reconfigures the camera.
     */
    public boolean parametersChanged = false;
    /**
     * Returned by isAutoWhiteBalanceLocked. lockSettings holds it false only while its parameter
     * write is in flight.
     */
    public boolean settingsApplied = false;

    /**
     * Keys are byte arrays, which compare by identity, so a lookup only succeeds with the exact
     * array instance that createCallbackBuffer handed to the camera.
     */
    public final Map<byte[], ByteBuffer> buffers = new HashMap<>();

    /**
     * Guards writes to flags that camera and surface callbacks also touch. Not every access goes
     * through it.
     */
    public final Object lock = new Object();

    /**
     * The camera reports fps ranges scaled by 1000. The first range that lies inside [minFps*1000,
     * maxFps*1000] is chosen. For example, with 30 and 30 only [30000, 30000] qualifies, and
     * [15000, 30000] fails the minimum test. If no range qualifies the parameters are left
     * unchanged.
     */
    public static void applyFpsRange(Camera.Parameters parameters, int minFps, int maxFps) {
        final List<int[]> supportedFpsRanges = parameters.getSupportedPreviewFpsRange();
        AppLogger.info("Supported FPS ranges: " + formatRanges(supportedFpsRanges));
        if ((supportedFpsRanges == null) || supportedFpsRanges.isEmpty()) {
            return;
        }
        int[] chosenFpsRange = null;
        for (int[] fpsRange : supportedFpsRanges) {
            int thisMin = fpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX];
            int thisMax = fpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX];
            if ((thisMin >= (minFps * 1000)) && (thisMax <= (maxFps * 1000))) {
                chosenFpsRange = fpsRange;
                break;
            }
        }
        if (chosenFpsRange == null) {
            AppLogger.info("No suitable FPS range?");
            return;
        }
        // Skips setPreviewFpsRange when the chosen range is already active; only a log line is
        // written.
        int[] currentFpsRange = new int[2];
        parameters.getPreviewFpsRange(currentFpsRange);
        if (Arrays.equals(currentFpsRange, chosenFpsRange)) {
            AppLogger.info("FPS range already set to " + Arrays.toString(chosenFpsRange));
        } else {
            AppLogger.info("Setting FPS range to " + Arrays.toString(chosenFpsRange));
            parameters.setPreviewFpsRange(chosenFpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX], chosenFpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
        }
    }

    /**
     * Builds a log string such as "[[15000, 30000], [30000, 30000]]". Null or empty input gives
     * "[]".
     */
    public static String formatRanges(Collection<int[]> ranges) {
        if ((ranges == null) || ranges.isEmpty()) {
            return "[]";
        }
        StringBuilder builder = new StringBuilder();
        builder.append('[');
        Iterator<int[]> iterator = ranges.iterator();
        while (iterator.hasNext()) {
            builder.append(Arrays.toString(iterator.next()));
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append(']');
        return builder.toString();
    }

    @Override
    public void startPreview() {

        //Validate
        if ((cameraListener == null) || zoomEnabled) {
            // Nothing happens without a listener or when zoomEnabled shows that a camera is
            // already open.
            return;
        }

        camera = openCamera(cameraId);

        // zoomEnabled doubles as the "camera opened" flag. releaseCamera resets it, which allows
        // startPreview to run again.
        zoomEnabled = camera != null;

        if (!zoomEnabled) {
            return;
        }

        Camera.Parameters parameters = getCameraParameters();
        if (parameters == null) {
            return;
        }

        AppLogger.info("Horizontal angle: " + parameters.getHorizontalViewAngle());
        AppLogger.info("Vertical angle: " + parameters.getVerticalViewAngle());
        AppLogger.info("Focal length: " + parameters.getFocalLength());

        final List<String> focusModes = parameters.getSupportedFocusModes();
        final List<String> flashModes = parameters.getSupportedFlashModes();
        final List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        // The sizes are converted to android.util.Size for chooseSize, and the result is mapped
        // back to the Camera.Size with the same width and height.
        if (supportedPreviewSizes != null) {
            List<Size> sizes = new ArrayList<>();
            for (Camera.Size size : supportedPreviewSizes) {
                sizes.add(new Size(size.width, size.height));
            }
            final Size previewSize = chooseSize(sizes.toArray(new Size[0]));
            for (Camera.Size size : supportedPreviewSizes) {
                if ((size.width == previewSize.getWidth()) && (size.height == previewSize.getHeight())) {
                    this.previewSize = size;
                    break;
                }
            }
            AppLogger.info("Current preview size: " + this.previewSize.width + "*" + this.previewSize.height);
        }
        final List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
        if (supportedPictureSizes != null) {
            // With pictureMode false, a 1920x1080 size is preferred when its aspect ratio equals
            // the preview's.
            this.pictureSize = chooseBestPictureSize(supportedPictureSizes, this.previewSize, false);
            AppLogger.info("Current picture size: " + this.pictureSize.width + "*" + this.pictureSize.height);
        }
        // Focus areas need FOCUS_MODE_AUTO. focusRequested needs both the torch flash mode and the
        // device flash feature.
        synchronized (lock) {
            focusAreaSupported = (focusModes != null) && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
            focusRequested = (flashModes != null) && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH) && getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        }
        // cameraOpened holds isZoomSupported and gates both applyZoom overloads.
        maxZoomLevel = parameters.getMaxZoom();
        zoomIndex = parameters.getZoom();
        zoomRatios = parameters.getZoomRatios();
        cameraOpened = parameters.isZoomSupported();

        cropZoom = parameters.getHorizontalViewAngle();
        baseZoom = parameters.getVerticalViewAngle();
        minZoom = parameters.getFocalLength();

        // surfaceCreated and surfaceChanged on this holder do the actual preview start once the
        // surface exists.
        SurfaceHolder holder = ((SurfaceView) previewView).getHolder();
        holder.addCallback(this);

        holder.setKeepScreenOn(true);

        // Leaves the view VISIBLE even if detachPreview set it to INVISIBLE earlier.
        previewView.setVisibility(View.INVISIBLE);
        previewView.setVisibility(View.VISIBLE);

        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(1000);
        animation.setStartOffset(100);
        animation.setFillAfter(true);

        // From here takePictureInternal accepts a capture.
        ready = true;
    }

    /**
     * Callbacks are detached before the preview stops, and the camera is released before the
     * reference is cleared. All state flags return to their defaults, so startPreview can open
     * the camera again.
     */
    @Override
    public void releaseCamera() {

        // Synchronize
        synchronized (lock) {

            if (camera != null) {
                // The remaining flags are reset even when no camera was open, so state stays
                // consistent after a failed open.
                camera.setPreviewCallbackWithBuffer(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }

            zoomEnabled = false;
            // The buffers belonged to the released camera. surfaceChanged allocates fresh ones
            // after the next open.
            buffers.clear();
            focusLockedFlag = false;
            capturing = false;
            ready = false;
            pictureMode = false;

            parametersChanged = false;
            settingsApplied = false;

        }

        // Runs outside the lock. It removes this surface callback so the next startPreview adds it
        // once, and it clears isPreviewing.
        detachPreview();
    }

    @Override
    public void applyZoom(int i) {
        // A no-op unless the camera reported zoom support.
        if (!cameraOpened) {
            return;
        }
        Camera.Parameters parameters = getCameraParameters();
        if (parameters == null) {
            return;
        }
        // The overload records zoomIndex and sets the value on the parameters; the write to the
        // camera happens on the next line.
        applyZoom(parameters, i);
        camera.setParameters(parameters);
    }

    @Override
    public void resumeContinuousFocus() {
        // Takes a local copy so the null check and the later setParameters use the same camera
        // instance.
        Camera aCamera = camera;
        if (aCamera == null) {
            return;
        }
        Camera.Parameters parameters = getCameraParameters();
        if (parameters == null) {
            return;
        }
        setContinuousFocus(parameters);
        aCamera.setParameters(parameters);
    }

    @Override
    public void setPreviewActive(boolean value) {

        // Validate
        if (!isFocusInProgress())
            return;
        if (camera == null)
            return;
        if (!isPreviewing)
            return;

        // Turns the torch on when value is true and off otherwise. It is ignored unless the base
        // reports a focus in progress, a camera is open and the preview is running. Errors are
        // logged, not rethrown.
        try {

            // Fetch
            Camera.Parameters pParameters = getCameraParameters();
            if (pParameters == null)
                return;

            // Set flash mode
            if (value)
                pParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            else
                pParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

            synchronized (lock) {

                // Set
                camera.setParameters(pParameters);

                // Both lock-state getters report true after the torch change.
                parametersChanged = true;
                settingsApplied = true;
            }

        } catch (Exception aError) {
            AppLogger.error(aError);
        }
    }

    /**
     * Sets the focus area.
     *
     * @param focusAreas list of areas to focus on.
     */
    @Override
    public void setFocusAreas(List<FocusArea> focusAreas) {

        // Reports a failed focus to the base at once when focus areas are unsupported or no camera
        // is open.
        if (!focusAreaSupported || (camera == null)) {
            notifyFocusResult(false);
            return;
        }

        // Stays true until onAutoFocusMoving reports otherwise or the autofocus call below fails.
        focusLockedFlag = true;

        Camera.Parameters parameters = getCameraParameters();
        if (parameters == null) {
            return;
        }
        List<Camera.Area> cameraAreas = new ArrayList<>();
        for (FocusArea focusArea : focusAreas) {
            // Camera.Area expects a rectangle in the driver's -1000..1000 space and a weight of
            // 1..1000. The values are passed through unchanged.
            cameraAreas.add(new Camera.Area(focusArea.area, focusArea.weight));
        }

        try {
            String currentFocusMode = parameters.getFocusMode();
            // Focus areas are set only when the device supports them and the current mode honours
            // them; metering areas only where the device supports them.
            if (parameters.getMaxNumFocusAreas() != 0 && currentFocusMode != null && (currentFocusMode.equals(Camera.Parameters.FOCUS_MODE_AUTO) || currentFocusMode.equals(Camera.Parameters.FOCUS_MODE_MACRO) || currentFocusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) || currentFocusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))) {
                parameters.setFocusAreas(cameraAreas);
                if (parameters.getMaxNumMeteringAreas() != 0) {
                    parameters.setMeteringAreas(cameraAreas);
                } else {
                    // Clears any metering areas left from an earlier call when the device supports
                    // none.
                    parameters.setMeteringAreas(null);
                }
            } else if (parameters.getMaxNumMeteringAreas() != 0) {
                parameters.setMeteringAreas(cameraAreas);
            }
            // AUTO mode makes the autoFocus call below perform one focus pass.
            // resumeContinuousFocus later restores a continuous mode.
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        try {
            camera.setParameters(parameters);
            // The result of the focus pass is forwarded to the base's autoFocus(boolean).
            continuousFocus = false;
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    autoFocus(success);
                }
            });

        } catch (Exception e) {
            AppLogger.info("AutoFocus exception");
            // Releases the focus lock so a later request is not blocked.
            focusLockedFlag = false;
            AppLogger.error(e);
        }
    }

    @Override
    public void setAutoExposure(boolean value) {

        // Validate
        if (value == isSmoothZoomSupported())
            return;
        if (camera == null)
            return;

        // Reads false during the switch and true only once the new picture size has been written.
        parametersChanged = false;

        // Fetch
        Camera.Parameters pParameters = getCameraParameters();
        if (pParameters == null)
            return;

        List<Camera.Size> supportedPictureSizes = pParameters.getSupportedPictureSizes();
        if (supportedPictureSizes != null) {
            // With value true the 1920x1080 shortcut is skipped. The result is 640x480 if that
            // size matches the preview ratio, otherwise the first size that matches the ratio,
            // otherwise the fallback size.
            this.pictureSize = chooseBestPictureSize(supportedPictureSizes, this.previewSize, value);
            AppLogger.info("Current picture size: " + this.pictureSize.width + "*" + this.pictureSize.height);
            pParameters.setPictureSize(this.pictureSize.width, this.pictureSize.height);
        }

        // Apply
        camera.setParameters(pParameters);

        // chooseBestPictureSize already stored this value. It is set again here after a successful
        // write.
        pictureMode = value;
        parametersChanged = true;
    }

    /**
     * The check confirms the buffer exposes a backing array and returns the same instance every
     * time. That instance is the key that onPreviewFrame uses to find the buffer again.
     */
    public final byte[] createCallbackBuffer(Camera.Size size) {
        ByteBuffer buffer = allocateBuffer(size.width, size.height);
        byte[] array = buffer.array();
        if (!buffer.hasArray() || (buffer.array() != array)) {
            throw new IllegalStateException("Failed to create valid buffer for camera source.");
        }
        buffers.put(array, buffer);
        return array;
    }

    public final Camera openCamera(int id) {
        int cameraCount = Camera.getNumberOfCameras();
        // An out-of-range id is treated as -1, meaning "pick automatically".
        if (id >= cameraCount) {
            id = -1;//switch to back by default
        }
        if (id == -1) {
            AppLogger.info("Number of cameras found:" + cameraCount);
            // Scans the cameras in order and stops at the first back-facing one. If there is none,
            // the last index that could be queried wins. For example, with front at 0 and back at
            // 1 the loop stops at 1. mode keeps the facing of the camera it stopped on.
            for (int i = 0; i < cameraCount; ++i) {
                try {
                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    Camera.getCameraInfo(i, cameraInfo);
                    mode = cameraInfo.facing;
                    id = i;
                    if (mode == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        break;
                    }
                } catch (Exception e) {
                    AppLogger.error(e);
                }
            }
            synchronized (lock) {
                cameraId = id;
            }
        } else {
            // With an explicit id only the facing is recorded.
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(id, cameraInfo);
            synchronized (lock) {
                mode = cameraInfo.facing;
            }
        }
        Camera camera = null;

        try {
            // A failed open is logged and null is returned. startPreview treats null as "not
            // opened".
            camera = Camera.open(id);
        } catch (Exception e) {
            AppLogger.error(e);
        }
        return camera;
    }

    /**
     * Returns null when no camera is open or when getParameters throws. Every caller returns early
     * on null.
     */
    public final Camera.Parameters getCameraParameters() {
        try {
            return camera != null ? camera.getParameters() : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int computeDisplayOrientation(Camera.CameraInfo cameraInfo) {
        //Get Display Rotation Value
        int degrees = 0;
        // Without a window manager the display rotation is taken as 0.
        WindowManager windowManager = (WindowManager) (getContext().getSystemService(Context.WINDOW_SERVICE));
        int rotation = 0;
        if (windowManager != null) {
            rotation = windowManager.getDefaultDisplay().getRotation();
        }
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        synchronized (lock) {
            // The sensor orientation is stored as a side effect for the base class.
            sensorOrientation = cameraInfo.orientation;
        }
        // A front camera's image is mirrored, so the sum is inverted. For example, front
        // orientation 270 at rotation 0 gives (360-270)%360 = 90, and back orientation 90 at
        // rotation 90 gives (90-90+360)%360 = 0.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - ((cameraInfo.orientation + degrees) % 360)) % 360;
        } else {
            return (cameraInfo.orientation - degrees + 360) % 360;
        }
    }

    public final Camera.Size chooseBestPictureSize(List<Camera.Size> sizes, Camera.Size previewResolution, boolean pictureMode) {
        AppLogger.info("Getting best suitable size for image capturing");
        // Also overwrites this.pictureMode, which changes onPreviewFrame's behaviour.
        this.pictureMode = pictureMode;
        // The preview aspect ratio is compared to each size with exact float equality, so only
        // ratios that compute to the same float value match.
        float crop = (float) previewResolution.width / (float) previewResolution.height;
        Camera.Size matchingAr = null;
        Camera.Size newBest = null;

        ArrayList<Camera.Size> matches = new ArrayList<>();

        AppLogger.info("List of available sizes: ");

        for (Camera.Size size : sizes) {
            AppLogger.info(size.width + " * " + size.height);
            // newBest changes only when a size is at least as large in both dimensions. For
            // example, with 4000x3000 first and 4608x2592 second, the second fails on height and
            // 4000x3000 stays.
            if ((newBest == null) || ((size.height >= newBest.height) && (size.width >= newBest.width))) {
                newBest = size;
            }
            if (crop == (float) size.width / size.height) { //find more suitable size for picture, by preview aspect ratio
                if (!pictureMode && (size.width == 1920) && (size.height == 1080)) {
                    return size;
                }
                matches.add(size);
            }
        }
        for (Camera.Size size : matches) {
            // Takes the first size with a matching ratio, unless 640x480 is also in the list. For
            // example, a 640x480 preview with [4000x3000, 640x480] gives 640x480.
            if (matchingAr == null || (size.width == 640 && size.height == 480)) {
                matchingAr = size;
            }
        }
        // When no size matches the ratio, the dimension-wise largest size is used.
        return matchingAr != null ? matchingAr : newBest;
    }

    public final void detachPreview() {

        // Does nothing before onViewCreated has found the preview view.
        if (previewView == null)
            return;

        ((SurfaceView) previewView).getHolder().removeCallback(this);

        // The deprecated drawing-cache call runs only below API 28.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            //noinspection deprecation
            previewView.destroyDrawingCache();
        }
        previewView.setVisibility(View.INVISIBLE);
        // Clearing this lets the next surfaceChanged configure and start the preview again.
        isPreviewing = false;
    }

    @Override
    public int getVideoHeight() {
        // Reports 0 until startPreview has chosen a preview size.
        if (previewSize == null) {
            return 0;
        } else {
            return previewSize.height;
        }
    }

    @Override
    public int getVideoWidth() {
        if (previewSize == null) {
            return 0;
        } else {
            return previewSize.width;
        }
    }

    /**
     * Prefers CONTINUOUS_PICTURE over CONTINUOUS_VIDEO. The mode is left unchanged if neither is
     * supported or the list is null.
     */
    public final void setContinuousFocus(Camera.Parameters parameters) {
        if (parameters.getSupportedFocusModes() != null) {
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
        }
    }

    /**
     * Updates zoomIndex and the given parameters only. The caller must write the parameters to the
     * camera afterwards.
     */
    public final void applyZoom(Camera.Parameters parameters, int aZoomIndex) {

        // Validate
        if (!cameraOpened)
            return;

        AppLogger.info("zoom was: " + zoomIndex);
        int zoom = aZoomIndex;
        zoomIndex = zoom;
        parameters.setZoom(zoom);
    }

    @Override
    public boolean isAutoExposureLocked() {
        // Mirrors parametersChanged rather than querying the camera.
        return this.parametersChanged;
    }

    @Override
    public boolean isAutoWhiteBalanceLocked() {
        // Mirrors settingsApplied rather than querying the camera.
        return this.settingsApplied;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // In picture mode each frame starts a still capture. The callback restarts the preview
        // before it hands the bytes to cameraListener.
        if (pictureMode) {
            this.camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    AppLogger.info("onPictureTaken");
                    CameraFragment.this.camera.startPreview();
                    PictureListener pictureListener = cameraListener;
                    if (pictureListener != null) {
                        pictureListener.onPictureCaptured(data);
                    }
                }
            });
        } else {
            onFrameReceived(data);
        }
        // Each frame's buffer must be queued again, otherwise frame callbacks stop once the four
        // queued buffers are used up. Tracked buffers are returned through their backing array,
        // and unknown arrays are returned as they are.
        ByteBuffer frameBuffer = buffers.get(data);
        if (frameBuffer != null) {
            camera.addCallbackBuffer(frameBuffer.array());
        } else {
            camera.addCallbackBuffer(data);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // startPreview and detachPreview cast this view to SurfaceView.
        previewView = view.findViewById(ViewIds.previewId);
    }

    @Override
    public boolean isTorchOn() {
        // The parameters fetched here only confirm that a camera is open; the flash mode is read
        // from a fresh getParameters call.
        Camera.Parameters parameters = getCameraParameters();
        if (parameters == null) {
            return false;
        }
        try {
            String currentFlashMode = camera.getParameters().getFlashMode();
            return currentFlashMode != null && currentFlashMode.equals(Camera.Parameters.FLASH_MODE_TORCH);
        } catch (Exception e) {
            AppLogger.error(e);
        }
        return false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder aHolder, int aFormat, int awidth, int aheight) {

        AppLogger.info("surfaceChanged");

        // Validate
        if (aHolder.getSurface() == null)
            return;
        // A surface change while the preview is already running is ignored. surfaceDestroyed and
        // detachPreview clear the flag.
        if (isPreviewing)
            return;

        try {

            // Fetch
            Camera.Parameters pParameters = getCameraParameters();
            if (pParameters == null)
                return;

            // Set auto focus
            setContinuousFocus(pParameters);

            // Set camera image format
            pParameters.setPreviewFormat(ImageFormat.NV21);

            // Apply zoom to camera
            applyZoom(pParameters, getZoomSteps());
            // zoomIndex is read back from the parameters after the zoom is applied.
            zoomIndex = pParameters.getZoom();
            // Video preview

            if (recording) {
                // While recording, the preview is held at a fixed 30 fps range when the device
                // offers one.
                applyFpsRange(pParameters, 30, 30);
            }

            // Determine proper surface dimensions for current device orientation
            // Note: width and height are reversed in portrait mode
            int pOrientation = getResources().getConfiguration().orientation;
            // The surface is raised to at least the display's short side by long side. For
            // example, on a 1080x2340 display a 1080x1800 surface becomes 1080x2340 in portrait
            // and 2340x1080 in landscape.
            int pMinWidth = Math.min(Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels);
            int pMinHeight = Math.max(Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels);
            int pWidth = (awidth < pMinWidth) ? pMinWidth : awidth;
            int pHeight = (aheight < pMinHeight) ? pMinHeight : aheight;
            if (pOrientation == Configuration.ORIENTATION_PORTRAIT) {
                awidth = pWidth;
                aheight = pHeight;
            } else {
                awidth = pHeight;
                aheight = pWidth;
            }

            int rotation = 0;
            // Fetch current camera information
            if (this.previewSize != null) {

                // Set required camera resolution
                pParameters.setPreviewSize(this.previewSize.width, this.previewSize.height);

                // Expects pictureSize to have been chosen along with previewSize in startPreview.
                pParameters.setPictureSize(this.pictureSize.width, this.pictureSize.height);

                // Gather camera information
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(this.cameraId, info);

                // The view layout is fitted to the surface dimensions and to the camera preview
                // size.
                adjustPreviewLayout(previewView, awidth, aheight, this.previewSize.width, this.previewSize.height);

                // Update rotation
                rotation = this.computeDisplayOrientation(info);
            }

            // Stop current preview so settings can be applied
            this.camera.stopPreview();

            // Apply camera parameters
            this.camera.setParameters(pParameters);

            // Settings have been applied
            this.parametersChanged = true;
            this.settingsApplied = true;

            // Set orientation
            this.camera.setDisplayOrientation(rotation);

            // Set preview display
            this.camera.setPreviewDisplay(aHolder);

            // Focus movement reports arrive in onAutoFocusMoving, which updates focusLockedFlag.
            this.camera.setAutoFocusMoveCallback(this);

            this.camera.setPreviewCallbackWithBuffer(this);

            // Four buffers are queued, each registered in buffers so onPreviewFrame can queue it
            // again.
            this.camera.addCallbackBuffer(createCallbackBuffer(this.previewSize));
            this.camera.addCallbackBuffer(createCallbackBuffer(this.previewSize));
            this.camera.addCallbackBuffer(createCallbackBuffer(this.previewSize));
            this.camera.addCallbackBuffer(createCallbackBuffer(this.previewSize));

            this.camera.enableShutterSound(true);

            // Synchronize
            synchronized (lock) {

                // Preview active
                this.isPreviewing = true;
            }

            // Start the preview
            this.camera.startPreview();

            // Notify
            this.cameraListener.onReadyChanged(this.zoomEnabled);

        } catch (Exception aEx) {

            // isPreviewing stays false on failure, so the next surfaceChanged tries again.
            AppLogger.error(aEx);

            // Settings are no longer waiting to be applied
            this.settingsApplied = true;
        }
    }

    /**
     * Called when created
     *
     * @param aHolder Surface holder
     */
    @Override
    public void surfaceCreated(SurfaceHolder aHolder) {

        // Lets the preview view draw and gives the camera the new surface. surfaceChanged applies
        // the full configuration.
        AppLogger.info("surfaceCreated");

        // Validate
        if (aHolder == null)
            return;
        if (aHolder.getSurface() == null)
            return;

        // Allow the preview view to draw
        this.previewView.setWillNotDraw(false);

        try {

            // Set surface for camera
            this.camera.setPreviewDisplay(aHolder);

        } catch (IOException aEx) {
            AppLogger.error(aEx);
        }
    }

    /**
     * Called when destroyed
     *
     * @param aHolder Surface holder
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder aHolder) {

        // Only the flag is cleared; the camera keeps running until releaseCamera.
        AppLogger.info("surfaceDestroyed");

        // Synchronize
        synchronized (lock) {

            // Preview is no longer active
            this.isPreviewing = false;
        }
    }

    @Override
    public void lockSettings(boolean autoWhiteBalance, boolean autoExposure) {
        try {

            // Fetch
            if (camera == null)
                return;

            // Validate
            settingsApplied = false;

            // Fetch
            Camera.Parameters pParameters = getCameraParameters();
            if (pParameters == null)
                return;

            // The exposure and white-balance locks are written together in one setParameters call.
            pParameters.setAutoExposureLock(autoExposure);
            pParameters.setAutoWhiteBalanceLock(autoWhiteBalance);

            // Apply settings
            camera.setParameters(pParameters);

            // Settings applied
            settingsApplied = true;

        } catch (Exception aError) {

            // Notify
            AppLogger.error(aError);

            // Settings applied
            settingsApplied = true;
        }
    }

    @Override
    public int getImageFormat() {
        // Matches the preview format set in surfaceChanged.
        return ImageFormat.NV21;
    }

    @Override
    public int getFocusMode() {
        // Returns the chosen picture height. takePictureInternal uses it as the bitmap height.
        return pictureSize.height;
    }

    @Override
    public int getFlashMode2() {
        // Returns the chosen picture width. takePictureInternal uses it as the bitmap width.
        return pictureSize.width;
    }

    @Override
    public Float getExposureTime() {
        // This camera path reports no exposure time, ISO, white balance or compensation, so these
        // getters return null.
        return null;
    }

    @Override
    public Float getIso() {
        return null;
    }

    @Override
    public Integer getWhiteBalance() {
        return null;
    }

    @Override
    public Float getExposureCompensation() {
        return null;
    }

    @Override
    public void takePictureInternal(CameraFragment2.ShutterCallback callback) {

        // Ignored until startPreview has finished and while an earlier capture is still pending.
        if (!ready || (camera == null))
            return;

        camera.takePicture(new Camera.ShutterCallback() {
            @Override
            public void onShutter() {
                // The shutter moment is forwarded only when a callback was supplied.
                CameraFragment2.ShutterCallback shutter = callback;
                if (shutter != null) {
                    shutter.onShutter();
                }
            }
        }, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {

                // Convert image
                Bitmap pBitmap = FocusAreaCalculator.toBitmap(data, getFlashMode2(), getFocusMode());
                onPictureTaken2(pBitmap);

                // Allow the next capture
                ready = true;

                // Start the preview again
                camera.startPreview();
            }
        });

        // Don't allow additional photos
        ready = false;
    }

    @Override
    public int getLayoutResource() {
        // Layout inflated for this fragment; onViewCreated looks up the preview view inside it.
        return LayoutIds.cameraLayoutId;
    }

    @Override
    public void onAutoFocusMoving(boolean b, Camera camera) {
        // Tracks the continuous-focus movement reported by the camera.
        focusLockedFlag = b;
    }

    @Override
    public boolean isSmoothZoomSupported() {
        // Reports pictureMode. setAutoExposure compares against this value to skip no-op switches.
        return pictureMode;
    }

    @Override
    public void clearFocusState() {

        // Base
        super.clearFocusState();

        // Cancel any ongoing focus operation
        if ((this.camera != null) && this.focusAreaSupported) {

            // An autofocus pass is cancelled only when focus areas are supported. Errors from the
            // camera are logged.
            try {

                // Cancel auto focus
                this.camera.cancelAutoFocus();

            } catch (Exception aException) {
                AppLogger.error(aException);
            }
        }
    }
}
