/*
 * Runs a camera into a TextureView preview and a YUV ImageReader, and hands each reader frame to
 * the app as NV21 bytes or, after a still capture, as a Bitmap. startPreview starts two background
 * threads and opens the camera once the texture exists. The device callback then builds a session
 * with both surfaces and starts one repeating request from captureRequestBuilder; the zoom, focus,
 * torch, lock and exposure methods edit that builder and resubmit it through
 * updateRepeatingRequest. Frames move from the camera thread to the frame thread for conversion
 * and then to the main thread, and readyForImage lets only one through at a time. captureCallback
 * reads each result to track exposure stability and finish tap-to-focus, while captureState,
 * shared across all three threads, decides how a result or frame is treated.
 */
package app.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.util.SizeF;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import app.util.AppLogger;
import app.util.CameraFrame;
import app.util.FocusAreaCalculator;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Camera2Fragment extends CameraFragment2 {
    // values of captureState
    private static final int STATE_PREVIEW = 0;
    private static final int STATE_WAITING_LOCK = 1;
    private static final int STATE_FOCUSING = 2;
    private static final int STATE_PICTURE_TAKEN = 3;

    /**
     * Written from the main thread (setFocusAreas, clearFocusState) and the camera thread (capture
     * callbacks, notifyFocusComplete), and read in onImageAvailable. A frame's state is read once
     * when the frame arrives and travels with it, so later changes do not alter how that frame is
     * delivered.
     */
    public int captureState = STATE_PREVIEW;

    /**
     * cameraHandler runs the device, session and capture callbacks and the image listener;
     * frameHandler runs NV21 and Bitmap conversion. startBackgroundThreads creates both and
     * releaseBackgroundThreads sets them to null.
     */
    public Handler cameraHandler;
    public HandlerThread cameraThread;

    /**
     * Gate for the frame pipeline. It is set false when a frame is accepted and back to true when
     * that frame is delivered or dropped, so frames arriving in between are closed unread.
     */
    public boolean readyForImage = true;

    public CameraManager cameraManager;
    public CameraDevice cameraDevice;

    /**
     * Replaced at runtime by setAutoExposure; both creation sites register imageListener on
     * cameraHandler.
     */
    public ImageReader imageReader;

    public TextureView textureView;

    /**
     * Measured view size in pixels, used by notifyCameraReady's layout call; filled after layout
     * in onViewCreated, or when the surface appears if still zero.
     */
    public int viewHeight, viewWidth;
    public Size previewSize;
    public Surface previewSurface;
    public CaptureRequest.Builder captureRequestBuilder;
    public CameraCaptureSession captureSession;
    public Handler frameHandler;
    /**
     * Set on the first accepted frame so showTextureView is posted once per session. releaseCamera
     * clears it and hides the view, so the next session shows the view only when a frame actually
     * arrives.
     */
    public boolean postPending = false;
    /**
     * SurfaceTexture output sizes kept so setAutoExposure can pick a new reader size later; null
     * after releaseCamera.
     */
    public Size[] outputSizes;

    /**
     * Assigned only by applyZoom2, which onConfigured reaches through zoomTo. While it is null,
     * setFocusAreas and the metering push methods return early.
     */
    public CameraCharacteristics cameraCharacteristics;

    /**
     * Holds the last crop region from applyZoom2 and the metering regions from setFocusAreas.
     */
    public final MeteringParams meteringParams = new MeteringParams();

    /**
     * Count of consecutive capture results whose sensitivity matched the previous one;
     * captureCallback sets zoomCompleted once it passes 3.
     */
    public int exposureStableCount = 0;
    public int lastSensitivity;
    /**
     * exposureTime and frameDuration are stored in seconds after conversion from nanoseconds;
     * aperture and iso are stored as reported. All four change only on results that arrive while
     * captureState is STATE_PREVIEW.
     */
    public Float exposureTime;
    public Float aperture;
    public Float frameDuration;
    public Integer iso;
    public HandlerThread frameThread;
    /**
     * Maximum images the reader holds at once. onImageAvailable closes each Image before handing
     * its data on, which returns the buffer to this pool.
     */
    public final int n_buffered_frames = 3;
    public long lastFrameTime;
    public int focusModeIndex;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_camera2_basic;
    }

    @Override
    public void startPreview() {
        // Threads come first because openCamera registers the reader listener and the device
        // callback on cameraHandler. If the texture is not ready yet, surfaceTextureListener opens
        // the camera when it is, using the surface size.
        startBackgroundThreads();
        if(textureView.isAvailable()){
            openCamera(textureView.getWidth(), textureView.getHeight());
        } else {
            textureView.setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    public final void createCameraPreviewSession(){
        // Needs an open device and a reader. openCamera creates the reader before requesting the
        // device, and setAutoExposure calls this again after swapping readers, which builds a
        // fresh builder and session.
        if(cameraDevice == null || imageReader == null)
            return;

        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();

            // The texture buffer is sized to the chosen preview size, not to the view;
            // configureTransform scales the result to fit the view.
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());

            previewSurface = new Surface(texture);

            captureRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);

            // Both surfaces are targets of the same repeating request, so each preview frame also
            // lands in the reader and reaches onImageAvailable.
            captureRequestBuilder.addTarget(previewSurface);
            captureRequestBuilder.addTarget(imageReader.getSurface());

            // Cameras outside the manual-exposure case get continuous picture autofocus here. When
            // cameraId is 2 and needsManualExposure holds, onConfigured instead sets fixed
            // sensitivity and frame duration.
            if (cameraId != 2 || !FocusAreaCalculator.needsManualExposure()) {
                // auto-focus
                captureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                captureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            }

            // Session creation is asynchronous and its callbacks run on cameraHandler. The session
            // lists exactly the two surfaces the builder targets.
            cameraDevice.createCaptureSession(Arrays.asList(
                    previewSurface,
                    imageReader.getSurface()
            ), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    // onDisconnected or onError may have cleared the device while the session was
                    // being configured.
                    if (cameraDevice == null)
                        return;
                    // Zoom is applied before captureSession is set, so applyZoom2 only edits the
                    // builder; startRepeating then submits the request with the crop included.
                    zoomTo(Camera2Fragment.this, getZoomSteps());
                    captureSession = session;
                    startRepeating(Camera2Fragment.this);
                    // Each applyManual call turns AE off and resubmits the repeating request, so
                    // two more submissions follow the first. SENSOR_FRAME_DURATION takes its value
                    // in nanoseconds.
                    if (cameraId == 2 && FocusAreaCalculator.needsManualExposure()) {
                        applyManualSensitivity(120);
                        applyManualFrameDuration(10000000L);
                    }
                    captureState = STATE_PREVIEW;
                    isPreviewing = true;
                }
                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    // captureSession stays null, so updateRepeatingRequest, submitAfCapture,
                    // setFocusAreas and captureStillPicture do nothing.
                    isPreviewing = false;
                }
            },cameraHandler);

        }catch (Exception e){
            // Any failure here, including a texture that has no SurfaceTexture yet, is only
            // logged, and the preview stays unstarted.
            AppLogger.error(e);
        }
    }

    @Override
    public void releaseCamera() {
        // Teardown order: the session is stopped and closed first, then the device, then the
        // reader. Errors from stopRepeating are printed and ignored so that the rest of the
        // teardown still runs.
        if (captureSession != null) {
            try {
                captureSession.stopRepeating();
            } catch (Exception e) {
                e.printStackTrace();
            }
            captureSession.close();
            captureSession = null;
        }
        if (captureRequestBuilder != null) {
            captureRequestBuilder.removeTarget(previewSurface);
            if (imageReader != null)
                captureRequestBuilder.removeTarget(imageReader.getSurface());
            captureRequestBuilder = null;
            previewSurface = null;
        }

        // Cleared so that focus-area and metering code stop until applyZoom2 reloads it in a new
        // session.
        cameraCharacteristics = null;

        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }

        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }

        cancelFocusReset();

        // Hidden until the first frame of the next session; postPending is reset below, so
        // onImageAvailable posts showTextureView again.
        textureView.setVisibility(View.INVISIBLE);

        zoomEnabled = false;
        capturing = false;
        postPending = false;
        readyForImage = true;
        outputSizes = null;
        // The threads quit after the camera objects are closed, because those objects' callbacks
        // were registered on cameraHandler.
        releaseBackgroundThreads();
        exposureStableCount = 0;
        lastSensitivity = 0;
    }

    public final void releaseBackgroundThreads() {
        // Each handler is set together with its thread in startBackgroundThreads, so a non-null
        // handler means the thread exists. quitSafely lets messages that are already due run, then
        // stops the looper; messages dated later are dropped.
        if(cameraHandler != null){
            cameraThread.quitSafely();
            cameraThread = null;
            cameraHandler = null;
        }
        if(frameHandler != null){
            frameThread.quitSafely();
            frameThread = null;
            frameHandler = null;
        }
    }

    /**
     * With AE off the device uses the frame duration, exposure and sensitivity from the request
     * instead of choosing them. Does nothing until a session builder exists.
     */
    public void applyManualFrameDuration(long frame_duration) {
        if (captureRequestBuilder == null)
            return;
        // turn off auto exposure
        captureRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF);

        captureRequestBuilder.set(CaptureRequest.SENSOR_FRAME_DURATION, frame_duration);

        updateRepeatingRequest();
    }

    /**
     * Same pattern as applyManualFrameDuration: AE off, value set, request resubmitted.
     */
    public void applyManualSensitivity(int sensitivity) {
        if (captureRequestBuilder == null)
            return;
        // turn off auto exposure
        captureRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF);

        captureRequestBuilder.set(CaptureRequest.SENSOR_SENSITIVITY, sensitivity);

        updateRepeatingRequest();
    }

    public final void updateRepeatingRequest() {
        // Builds a fresh CaptureRequest from the builder's current settings and makes it the
        // repeating request, with captureCallback receiving each result on cameraHandler. Does
        // nothing until both session and builder exist; access errors are logged.
        if (captureSession != null && captureRequestBuilder != null) {
            try {
                captureSession.setRepeatingRequest(captureRequestBuilder.build(), captureCallback, cameraHandler);
            } catch (CameraAccessException e) {
                AppLogger.error(e);
            }
        }
    }

    /**
     * These static accessors take the fragment explicitly, and each setter returns the value it
     * stored. The callbacks and listeners below use them rather than the fields.
     */
    public static int getViewmHeight(Camera2Fragment camera2Fragment) {
        return camera2Fragment.viewHeight;
    }

    public static boolean isReadyForImage(Camera2Fragment camera2Fragment) {
        return camera2Fragment.readyForImage;
    }

    public static boolean setReadyForImage(Camera2Fragment camera2Fragment, boolean z) {
        camera2Fragment.readyForImage = z;
        return z;
    }

    public static int setViewmHeight(Camera2Fragment camera2Fragment, int i) {
        camera2Fragment.viewHeight = i;
        return i;
    }

    public static boolean isPostPending(Camera2Fragment camera2Fragment) {
        return camera2Fragment.postPending;
    }

    public static boolean setPostPending(Camera2Fragment camera2Fragment, boolean z) {
        camera2Fragment.postPending = z;
        return z;
    }

    public static int getCaptureState(Camera2Fragment camera2Fragment) {
        return camera2Fragment.captureState;
    }

    public static int setCaptureState(Camera2Fragment camera2Fragment, int i) {
        camera2Fragment.captureState = i;
        return i;
    }

    public static Handler getFrameHandler(Camera2Fragment camera2Fragment) {
        return camera2Fragment.frameHandler;
    }

    public static int getLastSensitivity(Camera2Fragment camera2Fragment) {
        return camera2Fragment.lastSensitivity;
    }

    public static int setLastSensitivity(Camera2Fragment camera2Fragment, int i) {
        camera2Fragment.lastSensitivity = i;
        return i;
    }

    public static int resetExposureStableCount(Camera2Fragment camera2Fragment, int i) {
        camera2Fragment.exposureStableCount = i;
        return i;
    }

    /**
     * Increments first and returns the new count, so the caller compares the updated value.
     */
    public static int incrementExposureStableCount(Camera2Fragment camera2Fragment) {
        int i = camera2Fragment.exposureStableCount + 1;
        camera2Fragment.exposureStableCount = i;
        return i;
    }

    public static Float setmExposureTime(Camera2Fragment camera2Fragment, Float f) {
        camera2Fragment.exposureTime = f;
        return f;
    }

    public static Float setAperture(Camera2Fragment camera2Fragment, Float f) {
        camera2Fragment.aperture = f;
        return f;
    }

    public static Integer setIso(Camera2Fragment camera2Fragment, Integer num) {
        camera2Fragment.iso = num;
        return num;
    }

    public static Float readFrameDuration(Camera2Fragment camera2Fragment) {
        return camera2Fragment.frameDuration;
    }

    public static Float setFrameDuration(Camera2Fragment camera2Fragment, Float f) {
        camera2Fragment.frameDuration = f;
        return f;
    }

    public static int getViewmWidth(Camera2Fragment camera2Fragment) {
        return camera2Fragment.viewWidth;
    }

    public static int setViewmWidth(Camera2Fragment camera2Fragment, int i) {
        camera2Fragment.viewWidth = i;
        return i;
    }

    /**
     * Returns whether the crop was set, without resubmitting. startRepeating, createPreviewSession
     * and the two surface forwarders below call the instance methods directly.
     */
    public static boolean zoomTo(Camera2Fragment camera2Fragment, int n) {
        return camera2Fragment.applyZoom2(n);
    }

    public static CameraCaptureSession setCaptureSession(Camera2Fragment camera2Fragment, CameraCaptureSession cameraCaptureSession) {
        camera2Fragment.captureSession = cameraCaptureSession;
        return cameraCaptureSession;
    }

    public static void startRepeating(Camera2Fragment camera2Fragment) {
        camera2Fragment.updateRepeatingRequest();
    }

    public static CameraCharacteristics getCameraCharacteristics(Camera2Fragment camera2Fragment) {
        return camera2Fragment.cameraCharacteristics;
    }

    public static TextureView getTextureView(Camera2Fragment camera2Fragment) {
        return camera2Fragment.textureView;
    }

    public static void onSurfaceAvailable(Camera2Fragment camera2Fragment, int i, int i2) {
        camera2Fragment.openCamera(i, i2);
    }

    public static void onSurfaceSizeChanged(Camera2Fragment camera2Fragment, int i, int i2) {
        camera2Fragment.configureTransform(i, i2);
    }

    public static CameraDevice getCameraDevice(Camera2Fragment camera2Fragment) {
        return camera2Fragment.cameraDevice;
    }

    public static CameraDevice setCameraDevice(Camera2Fragment camera2Fragment, CameraDevice cameraDevice) {
        camera2Fragment.cameraDevice = cameraDevice;
        return cameraDevice;
    }

    public static void createPreviewSession(Camera2Fragment camera2Fragment) {
        camera2Fragment.createCameraPreviewSession();
    }

    public static Size getPreviewSize(Camera2Fragment camera2Fragment) {
        return camera2Fragment.previewSize;
    }

    public static long getLastFrameTime(Camera2Fragment camera2Fragment) {
        return camera2Fragment.lastFrameTime;
    }

    public static long setLastFrameTime(Camera2Fragment camera2Fragment, long lastFrameTime) {
        camera2Fragment.lastFrameTime = lastFrameTime;
        return lastFrameTime;
    }



    /**
     * Device lifecycle callbacks; they run on cameraHandler because openCamera registers them
     * there.
     */
    public CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        private void notifyCameraReady(boolean ready) {
            // Runs on the main thread. It uses previewSize, which openCamera sets before
            // requesting the device, and the view size measured in onViewCreated or when the
            // surface appears.
            adjustPreviewLayout(previewView, viewWidth, viewHeight, previewSize.getWidth(),previewSize.getHeight());
            if(cameraListener != null) {
                cameraListener.onReadyChanged(ready);
            }
        }

        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
            AppLogger.info("Camera disconnected");
            // On disconnect and on error the device is closed and the field cleared, so a later
            // openCamera call is not blocked by its open-device guard.
            cameraDevice.close();
            Camera2Fragment.this.isPreviewing = false;
            Camera2Fragment.this.zoomEnabled = false;
            setCameraDevice(Camera2Fragment.this,null);
        }

        @Override
        public void onError(CameraDevice cameraDevice, int error) {
            AppLogger.info("Camera error: " + error);
            cameraDevice.close();
            Camera2Fragment.this.isPreviewing = false;
            Camera2Fragment.this.zoomEnabled = false;
            setCameraDevice(Camera2Fragment.this,null);
        }

        @Override
        public void onOpened(CameraDevice cameraDevice) {
            // The device is stored before the session is built because createCameraPreviewSession
            // returns early on a null device.
            setCameraDevice(Camera2Fragment.this,cameraDevice);
            createPreviewSession(Camera2Fragment.this);
            AppLogger.info("Camera opened successfully");
            Camera2Fragment.this.zoomEnabled = true;
            // Layout and listener work is posted to mainHandler, since views must be touched on
            // the main thread.
            mainHandler.post(() -> notifyCameraReady(true));
        }
    };

    public final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Fills the view size only if onViewCreated's posted measurement has not run yet or
            // measured zero.
            if(getViewmHeight(Camera2Fragment.this) == 0 || getViewmWidth(Camera2Fragment.this) == 0){
                setViewmHeight(Camera2Fragment.this, getTextureView(Camera2Fragment.this).getMeasuredHeight());
                setViewmWidth(Camera2Fragment.this, getTextureView(Camera2Fragment.this).getMeasuredWidth());
            }
            // The camera opens with the surface size, which configureTransform uses as the view
            // rectangle.
            onSurfaceAvailable(Camera2Fragment.this,width,height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            onSurfaceSizeChanged(Camera2Fragment.this,width,height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning false tells TextureView that the listener, not the view, is responsible
            // for releasing the SurfaceTexture.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    public final void startBackgroundThreads() {
        // Each call creates two fresh looper threads; releaseBackgroundThreads quits them.
        cameraThread = new HandlerThread("camera_background_thread",Process.THREAD_PRIORITY_BACKGROUND);
        cameraThread.start();
        cameraHandler = new Handler(cameraThread.getLooper());
        frameThread = new HandlerThread("frame_background_thread", Process.THREAD_PRIORITY_BACKGROUND);
        frameThread.start();
        frameHandler = new Handler(frameThread.getLooper());
    }

    public final Rect getSensorCropRegion() {
        // Returns the crop region currently in the builder (set by applyZoom2). Otherwise it
        // returns the full active array moved to start at 0,0: left 8, top 8, right 4008, bottom
        // 3008 becomes 0, 0, 4000, 3000. When no crop is set, cameraCharacteristics must already
        // be loaded.
        if (this.captureRequestBuilder != null) {
            Rect rect = (Rect) this.captureRequestBuilder.get(CaptureRequest.SCALER_CROP_REGION);
            if (rect != null) {
                return rect;
            }
        }
        Rect rect3 = (Rect) this.cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        rect3.right -= rect3.left;
        rect3.left = 0;
        rect3.bottom -= rect3.top;
        rect3.top = 0;
        return rect3;
    }

    public final void readCameraCharacteristics(CameraCharacteristics characteristics){
        Boolean available = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        // focusRequested holds whether a flash unit is reported, with a null answer read as false.
        focusRequested = available == null ? false : available.booleanValue();
        Integer num = (Integer) characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
        // Metering areas count as supported when the device allows at least one AF region.
        this.focusAreaSupported = num != null && num.intValue() >= 1;
        float floatValue = ((Float) characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)).floatValue();
        // cameraOpened is true whenever the maximum digital zoom is positive, and it gates
        // building the zoom table.
        this.cameraOpened = ((double) floatValue) > 0.0d;
        if (this.cameraOpened) {
            double d = (double) floatValue;
            // Zoom table of about 20 steps per doubling, in percent of 1x. For a maximum of 4.0,
            // n_steps is (int)(20*log2 4) = 40 and scale_factor is 4^(1/40) ≈ 1.0353, giving 100,
            // 103, 107, … 386 and then 400: 41 entries with maxZoomLevel 40. For a maximum of 1.0,
            // n_steps is 0, the loop is skipped and the table is [100, 100].
            int log = (int) ((20.0d * Math.log(1.0E-11d + d)) / Math.log(2.0d));
            double pow = Math.pow(d, 1.0d / log);
            AppLogger.info("n_steps: " + log);
            AppLogger.info("scale_factor: " + pow);
            this.zoomRatios = new ArrayList<>();
            this.zoomRatios.add(100);
            double d2 = 1.0d;
            for (int i2 = 0; i2 < log - 1; i2++) {
                d2 *= pow;
                this.zoomRatios.add((int) (100.0d * d2));
            }
            // The last entry is the exact maximum, so rounding inside the loop cannot leave the
            // top step short.
            this.zoomRatios.add((int) (100f * floatValue));
            this.maxZoomLevel = this.zoomRatios.size() - 1;
        }
        // The AE compensation range bounds go to focusModeIndex (lower) and previewFormat (upper),
        // and the compensation step goes to zoomStep.
        Range range = (Range) characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        this.focusModeIndex = (Integer) range.getLower();
        this.previewFormat = (Integer) range.getUpper();
        this.zoomStep = ((Rational) characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP)).floatValue();
        float[] floatArray = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
        if (floatArray != null && floatArray.length > 0) {
            // Get sensor physical dimensions (in mm)
            SizeF physicalSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);

            if (physicalSize != null) {
                float sensorWidth = physicalSize.getWidth();
                float sensorHeight = physicalSize.getHeight();
                // Field of view from the first listed focal length: 2*atan(size/(2f)). A 6.4 mm
                // wide sensor at f = 4.0 mm gives 2*atan(0.8) ≈ 1.35 rad ≈ 77.3°. cropZoom holds
                // the horizontal angle and baseZoom the vertical, both in degrees.
                float fovX = (float)(2 * Math.atan(sensorWidth / (2 * floatArray[0])));
                float fovY = (float)(2 * Math.atan(sensorHeight / (2 * floatArray[0])));
                cropZoom = (float)Math.toDegrees(fovX);
                baseZoom = (float)Math.toDegrees(fovY);
            }
            // minZoom takes that first focal length in millimetres even when no physical size is
            // reported.
            minZoom = floatArray[0];
        }
    }

    /**
     * This does nothing if a device is already open, there is no context, or the camera permission
     * is missing. In that case startPreview has started threads but no camera.
     */
    public final void openCamera(int width, int height){
        if(cameraDevice != null)
            return;
        if(getContext() == null)
            return;
        if(ContextCompat.checkSelfPermission(getContext(),Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        CameraCharacteristics characteristics = null;
        try {

            // With cameraId -1, the first camera reporting LENS_FACING_BACK is chosen and its id
            // is kept as a number for later String.valueOf lookups. Integer.parseInt on a
            // non-numeric id throws, and the catch below logs it.
            if (cameraId == -1) {
                String[] cameraIds = cameraManager.getCameraIdList();
                for(String id : cameraIds) {
                    characteristics = cameraManager.getCameraCharacteristics(id);
                    Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                    if(facing != null && facing == CameraCharacteristics.LENS_FACING_BACK){
                        cameraId = Integer.parseInt(id);
                        break;
                    }
                }
            } else {
                characteristics = cameraManager.getCameraCharacteristics(String.valueOf(cameraId));
            }
            sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION).intValue();
            // mode is 1 for a front-facing lens and 0 otherwise; getJpegOrientation combines it
            // with sensorOrientation.
            mode = characteristics.get(CameraCharacteristics.LENS_FACING).intValue() == CameraCharacteristics.LENS_FACING_FRONT ? 1 : 0;

            AppLogger.info("Hardware level (full == 1, legacy == 2, limited == 0): " + characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL).intValue());
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

            outputSizes = map.getOutputSizes(SurfaceTexture.class);
            // previewSize sets the texture buffer, the initial reader size and every reported
            // video and preview dimension.
            previewSize = chooseSize(outputSizes);


            AppLogger.info("Chosen size: " + previewSize.getWidth() + "*" + previewSize.getHeight());

            // The reader uses the same size in YUV_420_888. Its listener runs on cameraHandler, so
            // frame intake shares a thread with the capture callbacks.
            imageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), ImageFormat.YUV_420_888, n_buffered_frames);
            imageReader.setOnImageAvailableListener(imageListener, cameraHandler);

            // Runs before the device is requested, so zoomRatios is ready when onConfigured
            // applies the initial zoom.
            readCameraCharacteristics(characteristics);

            AppLogger.info("Chosen size: " + textureView.getWidth() + "*" + textureView.getHeight());

            // The transform uses the width and height passed in, which is the texture surface
            // size.
            configureTransform(width, height);
            // Opening is asynchronous; stateCallback.onOpened continues with the session on
            // cameraHandler.
            cameraManager.openCamera(String.valueOf(cameraId), stateCallback, cameraHandler);

            View root = Camera2Fragment.this.getView();
            if (root != null) {
                // closeButtonId is hidden here, and release makes it visible again.
                View bar = root.findViewById(R.id.closeButtonId);
                if (bar != null) {
                    bar.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e){
            // Any failure, whether a lookup error or a missing characteristic, is logged and
            // leaves the camera unopened.
            AppLogger.error(e);
        }

    }

    /**
     * Runs on cameraHandler for each reader frame. An accepted frame is copied into a CameraFrame
     * and its Image closed. Conversion is then posted to frameHandler and delivery to mainHandler,
     * and readyForImage stays false until delivery or a drop, so frames are processed one at a
     * time.
     */
    public final ImageReader.OnImageAvailableListener imageListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader imageReader) {
            AppLogger.info("Received new image");
            long startTime = System.currentTimeMillis();
            // lastFrameTime starts at 0, so the first logged gap is the full current epoch time in
            // milliseconds.
            AppLogger.info("Performance: onImageAvailable duration between frame = " + (startTime - getLastFrameTime(Camera2Fragment.this)));
            setLastFrameTime(Camera2Fragment.this, System.currentTimeMillis());
            // The image is acquired before the busy check, so a skipped frame is still taken off
            // the reader and closed.
            Image image = imageReader.acquireNextImage();
            if(image == null) {
                AppLogger.info("Image object is null");
                return;
            }

            // Ignore older frames and return
            if (!isReadyForImage(Camera2Fragment.this)) {
                AppLogger.info("onImageAvailable is busy, skip Image frame");
                image.close();
                return;
            }

            // The first accepted frame of a session makes the texture visible; postPending stops
            // later frames from posting the same call.
            if (!isPostPending(Camera2Fragment.this)) {
                setPostPending(Camera2Fragment.this, true);
                mainHandler.post(() -> showTextureView());
            }
            // From here until processFrame or an early return resets the gate, incoming frames are
            // closed unread.
            setReadyForImage(Camera2Fragment.this, false);

            CameraFrame cameraFrame = null;
            try {
                cameraFrame = CameraFrame.fromImage(image);
            } catch (IllegalStateException e) {
                AppLogger.error(e);
            }
            CameraFrame frame = cameraFrame;
            // Closed before conversion so the reader gets its buffer back while NV21 conversion
            // runs on the frame thread.
            image.close();
            if (frame == null) {
                setReadyForImage(Camera2Fragment.this, true);
                return;
            }
            AppLogger.info(String.format("Performance: Getting camera frame to Camera2Image object: %1$d ms", System.currentTimeMillis() - startTime));
            // State is read now, so a still capture that completes after this point does not turn
            // this frame into a picture.
            int currentCaptureState = getCaptureState(Camera2Fragment.this);
            Handler handler = getFrameHandler(Camera2Fragment.this);
            // frameHandler is null after releaseBackgroundThreads; the frame is then dropped and
            // the gate reopened.
            if (handler == null) {
                setReadyForImage(Camera2Fragment.this, true);
                return;
            }
            // Sizes come from the reader that produced the frame, which may differ from
            // previewSize after setAutoExposure.
            int frameWidth = imageReader.getWidth();
            int frameHeight = imageReader.getHeight();
            handler.post(() -> convertFrame(frame, currentCaptureState, startTime, frameWidth, frameHeight));
        }

        // Runs on the frame thread. NV21 is always produced; a Bitmap is built only for a still
        // picture, at the size of the reader that produced the frame.
        private void convertFrame(CameraFrame cameraFrame, int currentCaptureState, long startTime, int frameWidth, int frameHeight) {
            long convert_start_time = System.currentTimeMillis();
            byte[] nv21 = FocusAreaCalculator.toNv21(cameraFrame);
            AppLogger.info(String.format("Performance: Convert Image frame to NV21: %1$d ms", System.currentTimeMillis() - convert_start_time));
            Bitmap bitmap = null;
            if (currentCaptureState == STATE_PICTURE_TAKEN) {
                try {
                    bitmap = FocusAreaCalculator.toBitmap(nv21, frameWidth, frameHeight);
                } catch (Exception e) {
                    AppLogger.error(e);
                }
                // A failed Bitmap drops the picture: no callback runs and the gate reopens.
                if (bitmap == null) {
                    setReadyForImage(Camera2Fragment.this, true);
                    return;
                }
            }
            Bitmap bitmapToPass = bitmap;
            // Delivery is posted to mainHandler, so onPictureTaken2 and onFrameReceived run on the
            // main thread.
            mainHandler.post(() -> processFrame(currentCaptureState, bitmapToPass, nv21, startTime));
        }

        private void processFrame(int currentCaptureState, Bitmap bitmap, byte[] nv21, long startTime) {
            // Picture-state frames go to onPictureTaken2 as a Bitmap and skip onFrameReceived;
            // other frames go out only as NV21.
            if (currentCaptureState == STATE_PICTURE_TAKEN) {
                onPictureTaken2(bitmap);
            } else {
                long notify_time = System.currentTimeMillis();
                onFrameReceived(nv21);
                AppLogger.info(String.format("Performance: Notify callback with frame: %1$d ms", System.currentTimeMillis() - notify_time));
            }
            AppLogger.info(String.format("Performance: Full processing of one frame: %1$d ms", System.currentTimeMillis() - startTime));
            // The gate reopens last, so the next frame is accepted only after the callbacks have
            // returned.
            setReadyForImage(Camera2Fragment.this, true);
        }

        private void showTextureView() {
            if (getTextureView(Camera2Fragment.this).getVisibility() == View.INVISIBLE) {
                getTextureView(Camera2Fragment.this).setVisibility(View.VISIBLE);
            }
        }

    };

    public void notifyFocusComplete(boolean success) {
        // autoFocus runs later on the main thread, but captureState returns to PREVIEW at once on
        // the calling thread, so later AF results do not notify again.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                autoFocus(success);
            }
        });
        captureState = STATE_PREVIEW;
    }

    /**
     * Receives every result of the repeating request and of the AF trigger captures, on
     * cameraHandler; the still capture uses its own callback.
     */
    public final CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        // AF state of the previous result, -1 before any, so the first non-null state always
        // counts as a change in the FOCUSING case.
        public int lastAfState = -1;
        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);

            Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
            Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
            Integer sensitivity = result.get(CaptureResult.SENSOR_SENSITIVITY);
            Long exposureTime = result.get(CaptureResult.SENSOR_EXPOSURE_TIME);
            Long frameDuration = result.get(CaptureResult.SENSOR_FRAME_DURATION);
            Float aperture = result.get(CaptureResult.LENS_APERTURE);

            StringBuilder debugInfo = new StringBuilder();
            if (sensitivity != null)
                debugInfo.append( "iso: "  + sensitivity );
            if (exposureTime != null)
                debugInfo.append( " | exposure time: " + FocusAreaCalculator.formatExposureTime(exposureTime));
            if (afState != null)
                debugInfo.append( " | af: " + afState);

            if (aperture != null) {
                debugInfo.append(" | aperture: "  + aperture);
            }
            AppLogger.info(debugInfo.toString());

            // Stability tracking: five equal sensitivities in a row give counts 0 (set on the
            // change), 1, 2, 3, 4, so zoomCompleted turns true on the fifth. Any change, or a null
            // sensitivity, resets the count to 0 and clears zoomCompleted.
            if (sensitivity != null && sensitivity == getLastSensitivity(Camera2Fragment.this)) {
                if (incrementExposureStableCount(Camera2Fragment.this) > 3) {
                    zoomCompleted = true;
                    AppLogger.info("exposure completed");
                }
                setLastSensitivity(Camera2Fragment.this, sensitivity);
            } else {
                setLastSensitivity(Camera2Fragment.this, sensitivity != null ? sensitivity : 0);
                resetExposureStableCount(Camera2Fragment.this,0);
                zoomCompleted = false;
            }


            // Outside STATE_FOCUSING, focusLockedFlag mirrors whether AE reports SEARCHING on this
            // result; during focusing it keeps its last value.
            if (getCaptureState(Camera2Fragment.this) != STATE_FOCUSING) {
                focusLockedFlag = aeState != null && aeState == CaptureResult.CONTROL_AE_STATE_SEARCHING;
                if(focusLockedFlag)
                    AppLogger.info("Camera is focusing");
            }

            int nextState = getCaptureState(Camera2Fragment.this);
            switch (nextState) {

                case STATE_PREVIEW: {
                    // Nanoseconds are divided by 1e9, so 33,333,333 ns is stored as about 0.0333
                    // s.
                    if (exposureTime != null) {
                        setmExposureTime(Camera2Fragment.this, exposureTime / 1000000000.0f);
                    }
                    if (aperture != null) {
                        setAperture(Camera2Fragment.this, aperture);
                    }
                    if (sensitivity != null) {
                        setIso(Camera2Fragment.this, sensitivity);
                    }

                    if (frameDuration != null) {
                        setFrameDuration(Camera2Fragment.this, frameDuration / 1000000000.0f);
                        AppLogger.info("mFrameDuration: " + readFrameDuration(Camera2Fragment.this));
                    }

                    break;
                }

                case STATE_WAITING_LOCK: {
                    if (afState != null
                            && (afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED
                                || afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED)
                            && aeState != null) {
                        // focus is locked; nothing further is done in this state
                    }
                    break;
                }

                case STATE_FOCUSING: {
                    // A null AF state completes focus at once as a success. Otherwise focus
                    // completes only on a change from the previous result into FOCUSED_LOCKED,
                    // NOT_FOCUSED_LOCKED or PASSIVE_FOCUSED, and only NOT_FOCUSED_LOCKED reports
                    // failure. A locked state carried over unchanged from the result before does
                    // not complete focus.
                    if (afState == null) {
                        notifyFocusComplete(true);
                    } else if (afState != lastAfState) {
                        // this block should only run once
                        if (afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED
                                || afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED
                                || afState == CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED) {
                            notifyFocusComplete(afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED
                                    || afState == CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED);
                        }
                    }
                    break;
                }

                case STATE_PICTURE_TAKEN: {
                    break;
                }
            }

            // Updated after the switch so that the FOCUSING comparison above sees the previous
            // result's state.
            if(afState != null){
                if(afState != lastAfState){
                    lastAfState = afState;
                }
            }

        }
    };

    @Override
    public void applyZoom(int n) {
        // Resubmits only when applyZoom2 accepted the index and wrote the crop.
        if (applyZoom2(n)) updateRepeatingRequest();
    }

    public final boolean applyZoom2(int n) {
        // An empty table, a missing builder, or an index beyond the last entry returns false
        // without touching the request.
        if (zoomRatios.size() == 0) {
            AppLogger.info("Zoom not supported");
            return false;
        }
        if (captureRequestBuilder == null) return false;
        if (n >= zoomRatios.size()) {
            AppLogger.error("invalid zoom value" + n);
            return false;
        }

        try {
            // Characteristics are reloaded on every call; this is also the point where
            // cameraCharacteristics is first set in a session for the focus and metering code.
            cameraCharacteristics = cameraManager.getCameraCharacteristics(String.valueOf(cameraId));
        } catch (CameraAccessException e) {
            AppLogger.error("Could not get camera characteristics: " + e.getMessage());
            return false;
        }

        float f = ((float) zoomRatios.get(n)) / 100.0f;
        Rect sensor_rect = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        if (sensor_rect == null) {
            return false;
        }
        // The crop is centred at half the array's width and height measured from 0, and shrunk by
        // the ratio. For a 4000×3000 array at ratio 200 (f = 2.0), half sizes 2000 and 1500 and
        // half spans 1000 and 750 give Rect(1000, 750, 3000, 2250). At ratio 100 the crop is the
        // whole array.
        int width = sensor_rect.width() / 2;
        int height = sensor_rect.height() / 2;
        int hwidth = (int) (((double) sensor_rect.width()) / (2.0d * ((double) f)));
        int hheight = (int) (((double) sensor_rect.height()) / (2.0d * ((double) f)));

        int left = width - hwidth;
        int right = width + hwidth;
        int top = height - hheight;
        int bottom = height + hheight;

        AppLogger.info("Zoom: " + f + " hwidth: " + hwidth + " hheight: " + hheight + " sensor_rect left: " + sensor_rect.left + " sensor_rect top: " + sensor_rect.top + " sensor_rect right: " + sensor_rect.right + " sensor_rect bottom: " + sensor_rect.bottom + " left: " + left + " top: " + top + " right: " + right + " bottom: " + bottom);

        // Stored in meteringParams and written into the builder; it takes effect only when the
        // caller resubmits, as applyZoom and onConfigured's startRepeating do.
        meteringParams.setCropRegion(new Rect(left, top, right, bottom));
        meteringParams.pushCropRegion(captureRequestBuilder);

        // zoomIndex is recorded only after the crop has reached the builder.
        zoomIndex = n;
        return true;
    }

    /**
     * The push methods write a key only when its value and the builder exist; AF and AE regions
     * also need loaded characteristics and device support for at least one region of that kind.
     */
    public class MeteringParams {
        public MeteringRectangle[] afRegions;
        public MeteringRectangle[] aeRegions;
        public Rect cropRegion;

        void setAfRegions(MeteringRectangle[] meteringRectangleArr) {
            this.afRegions = meteringRectangleArr;
        }

        void setAeRegions(MeteringRectangle[] meteringRectangleArr) {
            this.aeRegions = meteringRectangleArr;
        }

        void setCropRegion(Rect rect) {
            this.cropRegion = rect;
        }

        public final void pushAfRegions(CaptureRequest.Builder builder) {
            if (this.afRegions == null || builder == null || Camera2Fragment.this.cameraCharacteristics == null) {
                return;
            }
            Integer maxAf = (Integer) Camera2Fragment.this.cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
            if (maxAf == null || maxAf.intValue() <= 0) return;
            builder.set(CaptureRequest.CONTROL_AF_REGIONS, this.afRegions);
        }

        public final void pushAeRegions(CaptureRequest.Builder builder) {
            if (this.aeRegions == null || builder == null || Camera2Fragment.this.cameraCharacteristics == null) {
                return;
            }
            Integer maxAe = (Integer) Camera2Fragment.this.cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
            if (maxAe == null || maxAe.intValue() <= 0) return;
            builder.set(CaptureRequest.CONTROL_AE_REGIONS, this.aeRegions);
        }

        public final void pushCropRegion(CaptureRequest.Builder builder) {
            if (this.cropRegion == null) {
                return;
            }
            if (builder == null) return;
            builder.set(CaptureRequest.SCALER_CROP_REGION, this.cropRegion);
        }

    }

    public final void configureTransform(int viewWidth, int viewHeight) {
        Activity activity = getActivity();
        // Returns early before openCamera has chosen a preview size, or when the texture or
        // activity is missing.
        if(null == textureView || null == previewSize || null == activity){
            return;
        }

        AppLogger.info("transformImage mTextureView W*H: " +textureView.getWidth()+"*"+ textureView.getHeight());
        AppLogger.info("transformImage mPreviewSize W*H: " +previewSize.getWidth()+"*"+ previewSize.getHeight());

        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();

        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0,0,viewWidth,viewHeight);
        RectF bufferRect = new RectF(0,0,previewSize.getHeight(), previewSize.getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        // In the landscape rotations the view is first mapped onto the centred buffer rectangle
        // (width and height swapped), then scaled so the buffer covers the view, then rotated.
        // ROTATION_90 (1) gives 90*(1-2) = -90 degrees and ROTATION_270 (3) gives +90. Example: a
        // 1920×1080 view with a 1280×720 preview scales by max(1080/720, 1920/1280) = 1.5.
        if(Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation){
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            float scale = Math.max(
                    (float) viewHeight / previewSize.getHeight(),
                    (float) viewWidth / previewSize.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if(Surface.ROTATION_180 == rotation){
            // ROTATION_180 needs only a half turn; ROTATION_0 keeps the identity matrix.
            matrix.postRotate(180, centerX, centerY);
        }

        textureView.setTransform(matrix);
    }

    @Override
    public void resumeContinuousFocus() {
        // clearFocusState first cancels any AF trigger and resets the state; the switch to
        // continuous focus then goes out with the next repeating request.
        if (this.captureRequestBuilder == null)
            return;
        clearFocusState();

        this.captureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

        updateRepeatingRequest();
    }

    @Override
    public void setPreviewActive(boolean z) {
        // The torch changes only when isFocusInProgress() reports true and a preview is running;
        // otherwise the call is ignored. isTorchOn reads the chosen mode back from the builder.
        if (!isFocusInProgress() || !isPreviewing) {
            return;
        }
        if (this.captureRequestBuilder == null || this.captureSession == null) {
            return;
        }
        this.captureRequestBuilder.set(CaptureRequest.FLASH_MODE, z ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
        updateRepeatingRequest();
    }

    @Override
    public void setFocusAreas(List<FocusArea> list) {
        Rect sensorCropRegion;
        boolean afRegionsSet;
        boolean aeRegionsSet;
        // A missing builder, session or characteristics, an unsupported device, or a null or empty
        // list returns with focus and captureState unchanged.
        if (this.captureRequestBuilder == null || this.captureSession == null || this.cameraCharacteristics == null || !this.focusAreaSupported || list == null || list.size() == 0) {
            return;
        }
        // STATE_FOCUSING makes captureCallback watch AF results for completion and stops it
        // updating focusLockedFlag.
        this.captureState = STATE_FOCUSING;
        setContinuousFocus(false);
        // Each area is converted against the current crop region, or against the full array
        // shifted to 0,0 when no crop is set.
        sensorCropRegion = getSensorCropRegion();
        Integer maxAf = (Integer) this.cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
        if (maxAf == null || maxAf.intValue() <= 0) {
            this.meteringParams.setAfRegions(null);
            afRegionsSet = false;
        } else {
            // AF and AE regions are built from the same list, one rectangle per FocusArea.
            this.meteringParams.setAfRegions(new MeteringRectangle[list.size()]);
            int i = 0;
            for (FocusArea c : list) {
                this.meteringParams.afRegions[i] = FocusAreaCalculator.toMeteringRectangle(sensorCropRegion, c);
                i++;
            }
            this.meteringParams.pushAfRegions(this.captureRequestBuilder);
            afRegionsSet = true;
        }
        Integer maxAe = (Integer) this.cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
        if (maxAe == null || maxAe.intValue() <= 0) {
            this.meteringParams.setAeRegions(null);
            aeRegionsSet = false;
        } else {
            this.meteringParams.setAeRegions(new MeteringRectangle[list.size()]);
            int ii = 0;
            for (FocusArea c2 : list) {
                this.meteringParams.aeRegions[ii] = FocusAreaCalculator.toMeteringRectangle(sensorCropRegion, c2);
                ii++;
            }
            this.meteringParams.pushAeRegions(this.captureRequestBuilder);
            aeRegionsSet = true;
        }
        if (afRegionsSet || aeRegionsSet) updateRepeatingRequest();
        // Regions reach the repeating request first; then AF mode AUTO with trigger IDLE (0) is
        // resubmitted.
        this.captureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
        this.captureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, 0);
        updateRepeatingRequest();
        // build() snapshots the builder, so START (1) exists only in the single capture from
        // submitAfCapture. Resetting to 0 afterwards keeps later repeating requests from
        // restarting AF.
        this.captureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, 1);
        submitAfCapture();
        this.captureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, 0);
    }

    @Override
    public boolean isSmoothZoomSupported() {
        return false;
    }

    @Override
    public void setAutoExposure(boolean autoExposureLocked) {
        // isSmoothZoomSupported() returns false in this class, so a false argument returns at once
        // and only true swaps the reader.
        if (autoExposureLocked == isSmoothZoomSupported()) return;

        // chooseBestSize picks the new reader size from outputSizes; previewSize and the texture
        // buffer keep the old size.
        Size videoSize = chooseBestSize(outputSizes, autoExposureLocked);

        ImageReader previousReader = imageReader;
        imageReader = ImageReader.newInstance(videoSize.getWidth(), videoSize.getHeight(), ImageFormat.YUV_420_888, n_buffered_frames);
        imageReader.setOnImageAvailableListener(imageListener, cameraHandler);

        // The new session attaches the new reader's surface; creating a session makes the device
        // close the one before it.
        createCameraPreviewSession();
        // The previous reader is closed on the camera thread, after its listener calls.
        if (previousReader != null && cameraHandler != null) {
            cameraHandler.post(previousReader::close);
        }
    }

    @Override
    public Float getExposureCompensation(){
        // Returns aperture, the lens aperture from the last preview-state result, or null before
        // one arrives.
        return aperture;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fetched once per fragment creation and used by openCamera and applyZoom2.
        cameraManager = (CameraManager)getContext().getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textureView = view.findViewById(R.id.containerId);
        previewView = view.findViewById(R.id.shutterId);

        // Posted so the sizes are read after layout has measured the view; surfaceTextureListener
        // fills them itself if they are still zero when the surface appears.
        textureView.post(new Runnable() {
            @Override
            public void run() {
                setViewmHeight(Camera2Fragment.this, getTextureView(Camera2Fragment.this).getMeasuredHeight());
                setViewmWidth(Camera2Fragment.this, getTextureView(Camera2Fragment.this).getMeasuredWidth());
            }
        });
    }

    @Override
    public int getImageFormat() {
        // Matches the bytes passed to onFrameReceived, which convertFrame builds with toNv21 from
        // the YUV reader.
        return ImageFormat.NV21;
    }

    @Override
    public int getVideoHeight() {
        // The video and preview dimensions all come from previewSize, so they need openCamera to
        // have chosen a size first.
        return previewSize.getHeight();
    }

    @Override
    public int getVideoWidth() {
        return previewSize.getWidth();
    }

    @Override
    public int getPreviewHeight() {
        return getVideoHeight();
    }

    @Override
    public int getPreviewWidth() {
        return getVideoWidth();
    }

    @Override
    public Float getExposureTime() {
        return exposureTime;
    }

    @Override
    public Float getIso() {
        // Returns frameDuration, in seconds, from the last preview-state result.
        return frameDuration;
    }

    @Override
    public Integer getWhiteBalance() {
        // Returns iso, the sensor sensitivity from the last preview-state result.
        return iso;
    }

    @Override
    public int getFocusMode() {
        // Returns the preview height; getFlashMode2 below returns the preview width.
        return getVideoHeight();
    }

    @Override
    public int getFlashMode2() {
        return getVideoWidth();
    }

    public final int getJpegOrientation() {
        // Sensor angle against the screen angle; a front camera turns the other way.
        int degrees = getDisplayRotation();
        // With sensorOrientation 90 and a display rotation of 90: a back camera gives
        // (90-90+360)%360 = 0 and a front camera gives (90+90)%360 = 180. The +360 keeps the
        // back-camera result non-negative.
        return mode == 1 ? (sensorOrientation + degrees) % 360 : (sensorOrientation - degrees + 360) % 360;
    }

    @Override
    public boolean isTorchOn() {
        if (this.captureRequestBuilder == null) {
            return false;
        }
        // Reads the builder, not a capture result, so it reports what was last requested.
        Integer flashMode = (Integer) this.captureRequestBuilder.get(CaptureRequest.FLASH_MODE);
        return flashMode != null && flashMode.equals(CaptureRequest.FLASH_MODE_TORCH);
    }

    @Override
    public boolean isAutoExposureLocked() {
        return true;
    }

    @Override
    public boolean isAutoWhiteBalanceLocked() {
        return true;
    }

    @Override
    public void lockSettings(boolean z, boolean z2) {
        if (this.captureRequestBuilder == null) {
            return;
        }
        // z locks auto white balance and z2 locks auto exposure; both go out with the resubmitted
        // repeating request.
        this.captureRequestBuilder.set(CaptureRequest.CONTROL_AWB_LOCK, z);
        this.captureRequestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, z2);
        updateRepeatingRequest();
    }

    @Override
    public void takePictureInternal(final ShutterCallback shutterCallback) {
        // The shutter callback is posted to the main thread, so it may run after the capture below
        // has been submitted.
        if (shutterCallback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    shutterCallback.onShutter();
                }
            });
        }
        captureStillPicture();
    }

    public final void submitAfCapture() {
        // Sends the builder's current settings once, to deliver an AF trigger START or CANCEL a
        // single time; its result also goes through captureCallback.
        if (captureRequestBuilder == null || captureSession == null) {
            return;
        }
        try {
            captureSession.capture(captureRequestBuilder.build(), captureCallback, cameraHandler);
        } catch (CameraAccessException e) {
            AppLogger.error(e);
        }
    }

    @Override
    public void clearFocusState() {
        if (captureRequestBuilder == null) {
            return;
        }
        super.clearFocusState();
        // CANCEL goes out in a single capture, and IDLE is restored before the repeating request
        // is rebuilt, so the cancel is not repeated. captureState returns to PREVIEW, which ends
        // any wait in captureCallback's FOCUSING case.
        captureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
        submitAfCapture();
        captureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        captureState = STATE_PREVIEW;
        updateRepeatingRequest();
        setContinuousFocus(true);
    }

    public final void captureStillPicture(){
        // The session is held in a local so the completion callback stops the same session even if
        // captureSession changes meanwhile.
        final CameraCaptureSession activeSession = captureSession;
        if(cameraDevice == null || activeSession == null){
            return;
        }

        if(imageReader == null){
            return;
        }

        try {
            // The preview's repeating request stops before the still request is queued.
            activeSession.stopRepeating();

            final CaptureRequest.Builder stillCaptureRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            // The still frame targets only the reader, so it arrives through imageListener like a
            // preview frame.
            stillCaptureRequestBuilder.addTarget(imageReader.getSurface());

            final int rotation = getJpegOrientation();
            stillCaptureRequestBuilder.set(CaptureRequest.JPEG_ORIENTATION, rotation);

            // This local callback shadows the field, so still results skip the exposure and focus
            // tracking. On completion it sets STATE_PICTURE_TAKEN, which turns reader frames
            // arriving afterwards into Bitmaps, and stops the repeating request that was restarted
            // right after the capture.
            CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                    try {
                        captureState = STATE_PICTURE_TAKEN;
                        activeSession.stopRepeating();
                    }catch (CameraAccessException e){
                        AppLogger.error(e);
                    }
                }
            };

            activeSession.capture(stillCaptureRequestBuilder.build(), captureCallback, cameraHandler);

            // this already starts the preview again!
            updateRepeatingRequest();

        }catch (CameraAccessException e){
            AppLogger.error(e);
        }
    }

    @Override
    public void release() {
        // Restores closeButtonId, which openCamera hid, after the superclass release has run.
        super.release();
        View root = Camera2Fragment.this.getView();
        if (root != null) {
            View bar = root.findViewById(R.id.closeButtonId);
            if (bar != null) {
                bar.setVisibility(View.VISIBLE);
            }
        }
    }
}
