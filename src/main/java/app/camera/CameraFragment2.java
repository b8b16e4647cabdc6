/*
 * Base camera fragment that keeps preview, zoom, focus and capture state in public fields shared
 * with its subclasses, FocusRetryCallback and RetryRunnable, while subclasses supply the camera
 * work through the abstract methods. onResume calls startPreview and onPause calls stopCamera,
 * which drops posted work, turns the preview off and releases the camera. A capture goes
 * takePicture, then captureWithFocus, which sets capturing and either focuses on the preview
 * centre through focusAtPoint with a FocusRetryCallback or calls takePictureInternal directly;
 * onPictureTaken2 delivers the bitmap and clears capturing. Preview frames reach the host activity
 * through onFrameReceived only while previewing and not capturing.
 */
package app.camera;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import app.util.AppLogger;
import app.util.FocusAreaCalculator;
import app.util.ZoomCalculator;
import androidx.fragment.app.Fragment;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * This is the base class for implementing camera circuitry in app. It is a fragment that has
 * abstract methods, implemented in child classes.
 */

public abstract class CameraFragment2 extends Fragment {
    /**
     * Number of failed focus results that still trigger a retry: focusRetryCount goes 1 and 2 on
     * the first two failures (both retried), and the third failure makes it 3, so the picture is
     * taken anyway after three focus attempts.
     */
    static final int MAX_FOCUS_ATTEMPTS = 2;
    /**
     * Stays -1 until onCreate reads the "cameraID" argument or switchCamera sets it; isFrontCamera
     * compares it with CAMERA_FACING_FRONT.
     */
    public int cameraId = -1;
    public int mode;
    public int sensorOrientation;
    public View previewView;
    /**
     * Width and height come from adjustPreviewLayout; getPreviewWidth and getPreviewHeight report
     * 0 for both while previewView is null.
     */
    public int previewWidth;
    public int previewHeight;
    public int displayOrientation;
    /**
     * stopCamera removes every callback and message pending on this handler, so nothing posted
     * here runs after the camera is released.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean recording;
    /**
     * Requested frame size that chooseBestSize matches by aspect ratio and, unless told to ignore
     * it, by exact size; defaults to 1920x1080.
     */
    public int videoWidth = 1920;
    public int videoHeight = 1080;
    public boolean isPreviewing;
    /**
     * Guards against overlapping captures: set by captureWithFocus, cleared by onPictureTaken2 or
     * by RetryRunnable before a retry, and it also stops onFrameReceived from forwarding frames.
     */
    public boolean capturing;
    /** Complex focus based operations **/
    public boolean focusPending;
    /**
     * Incremented by FocusRetryCallback on each failed focus and reset to 0 only in
     * onPictureTaken2, so the retry limit counts across one whole capture.
     */
    public int focusRetryCount = 0;
    /**
     * One-shot: notifyFocusResult calls it once and then clears it, and focusAtPoint replaces it.
     */
    public FocusCallback focusCallback;
    /** Zoom based operations **/
    public boolean zoomEnabled;
    public boolean zoomCompleted;
    public float zoomStep;
    public int zoomIndex = 0;
    public int maxZoomLevel = 0;
    /**
     * setZoomLevel keeps this between 1.0 and 10.0.
     */
    public float zoomLevel = 1.0f;
    /**
     * Each entry is divided by 100 in getCurrentZoomRatio, so an entry of 250 reads as a 2.5x
     * zoom.
     */
    public List<Integer> zoomRatios = new ArrayList<>();
    public float minZoom;
    public float baseZoom;
    public float cropZoom;
    public float digitalZoom;
    /** State flags **/
    public boolean focusRequested;
    public boolean focusAreaSupported;
    public boolean focusLockedFlag;
    public boolean continuousFocus = true;
    public boolean cameraOpened;
    /**
     * Set to true here only by adjustPreviewLayout, when the camera and screen aspect ratios
     * differ by at most 0.1.
     */
    public boolean aspectRatioMatched;
    // Synchronization tools
    public final Object cameraLock = new Object();
    // Callbacks
    public PictureCallback pictureCallback;
    /**
     * The host activity, cast in onAttach and cleared in onDestroy; onFrameReceived forwards
     * frames to it.
     */
    public PictureListener cameraListener;
    /**
     * Holds the delayed resume posted by autoFocus so that cancelFocusReset can remove it before
     * it runs.
     */
    public Runnable resetFocusRunnable;
    public final Handler focusHandler = new Handler(Looper.getMainLooper());
    public int previewFormat;



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement PictureListener, otherwise this cast throws
        // ClassCastException and attaching fails.
        synchronized (cameraLock) {
            cameraListener = (PictureListener) getActivity();
            capturing = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment keeps its instance, and so fields like cameraId, across
        // configuration changes of the activity.
        setRetainInstance(true);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the "cameraID" key is absent, so arguments without it
            // select camera id 0.
            cameraId = getArguments().getInt("cameraID");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the listener null, onFrameReceived stops forwarding frames to an activity that is
        // going away.
        cameraListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View output = inflater.inflate(getLayoutResource(), container, false);

        return output;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with stopCamera in onPause, so the camera is held only while the fragment is
        // resumed.
        startPreview();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopCamera();
    }



        /* ======================== MAIN STOP ======================== */

    public void stopCamera() {
        // Posted work is dropped and the previewing flag cleared first, so no queued task or frame
        // forwarding runs against the camera being released; the focus reset is cancelled last so
        // resumeContinuousFocus is not called afterwards.
        mainHandler.removeCallbacksAndMessages(null);
        isPreviewing = false;
        setPreviewActive(false);
        releaseCamera();
        cancelFocusReset();
    }

    public void release() {
        stopCamera();
    }

    public final boolean isCameraOpened() {
        return cameraOpened;
    }

    public void cancelFocusReset() {
        if (resetFocusRunnable != null) {
            focusHandler.removeCallbacks(resetFocusRunnable);
            resetFocusRunnable = null;
        }
    }


    /**
     * Only positive values are taken: setPreviewSize(0, 720) keeps videoWidth at 1920 and sets
     * videoHeight to 720.
     */
    public final void setPreviewSize(int width, int height) {
        if (width > 0) videoWidth = width;
        if (height > 0) videoHeight = height;
    }

    public void setZoomLevel(float zoom) {
        // Clamps the level to 1.0..10.0, so 0.5 becomes 1.0 and 15 becomes 10; it is applied to
        // the camera only when zoomEnabled is set, otherwise just stored.
        if (zoom >= 1.0f) {
            this.zoomLevel = Math.min(zoom, 10f);
        } else {
            this.zoomLevel = 1.0f;
        }

        if (zoomEnabled) applyZoom(getZoomSteps());
    }

    /**
     * Finds best suitable preview size that match requested size
     */
    public Size chooseBestSize(Size[] sizes, boolean ignoreFrameSize) {
        // Collect the supported sizes that match the requested aspect ratio
        AppLogger.info("Getting best suitable size for video frames");
        // With the default 1920x1080 this ratio is 16/9 as a float; 1280x720 gives the same float
        // and is kept below, while 1440x1080 is skipped.
        float frameRatio = ((float) videoWidth) / ((float) videoHeight);
        Size bestSize = null;
        List<Size> appropriateSizes = new ArrayList<>();
        AppLogger.info("List of available sizes: ");
        for (Size size : sizes) {
            AppLogger.info(size.getWidth() + "*" + size.getHeight());
            float sizeRatio = ((float) size.getWidth()) / ((float) size.getHeight());
            if (frameRatio != sizeRatio) continue;
            appropriateSizes.add(size);
            // Unless ignoreFrameSize is set, an exact match with the requested size returns at
            // once, before the remaining sizes are examined.
            if (!ignoreFrameSize) {
                if (size.getWidth() == videoWidth && size.getHeight() == videoHeight) {
                    return size;
                }
            }
        }
        // The first matching size always becomes bestSize; later ones are judged by
        // sizeSelectionMode: 1 keeps the size that is not smaller in either dimension, 2 the one
        // not larger, 3 stops at the first size below the request and returns the one before it, 4
        // returns the first later size that fits inside the request, and any other mode keeps the
        // first match.
        for (Size size : appropriateSizes) {
            if (bestSize != null) {
                switch (sizeSelectionMode) {
                    case 1:
                        if ((size.getHeight() < bestSize.getHeight() || size.getWidth() < bestSize.getWidth())) {
                            continue;
                        }
                        break;
                    case 2:
                        if ((size.getHeight() > bestSize.getHeight() || size.getWidth() > bestSize.getWidth())) {
                            continue;
                        }
                        break;
                    case 3:
                        // Example with request 1920x1080 and matches 3840x2160, 1920x1080,
                        // 1280x720: bestSize becomes 3840x2160, then 1920x1080, and 1280x720 is
                        // below the request, so 1920x1080 is returned.
                        if ((size.getWidth() < videoWidth || size.getHeight() < videoHeight)) {
                            return bestSize;
                        }
                        break;
                    case 4:
                        // Example with request 1920x1080 and matches 3840x2160, 1280x720:
                        // 3840x2160 is taken first without a check, then 1280x720 fits and is
                        // returned.
                        if ((size.getWidth() > videoWidth || size.getHeight() > videoHeight)) {
                            continue;
                        }
                        return size;
                    default:
                        continue;
                }
            }
            bestSize = size;
        }
        // No supported size shares the requested aspect ratio, so the first supported size is
        // used.
        if (bestSize == null) {
            return sizes[0];
        }
        return bestSize;
    }

    public void setContinuousFocus(boolean continuous) {
        // The locked flag is always the inverse of continuous focus after this call.
        focusLockedFlag = !continuous;
        continuousFocus = continuous;
    }

    /**
     * Adjust width and height of preview image to match best appropriate ratio
     */
    public void adjustPreviewLayout(View image, int screenWidth, int screenHeight, int sizeWidth, int sizeHeight) {
        int displayRotation = getDisplayRotation();
        // Stored in degrees for computeFocusAreas, which passes it to FocusAreaCalculator.
        displayOrientation = displayRotation;
        boolean orientationPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        double targetAspectRatio = ((double) sizeWidth) / sizeHeight;
        // Both ratios are taken long side over short side in portrait, so the camera size and the
        // screen are compared in the same landscape terms.
        double screenAspectRatio = orientationPortrait
                ? ((double) screenHeight) / screenWidth
                : ((double) screenWidth) / screenHeight;
        // In portrait the screen sides are swapped so the adjusted sizes are in landscape order;
        // the layout assignment below swaps them back.
        int adjustedWidth = orientationPortrait ? screenHeight : screenWidth;
        int adjustedHeight = orientationPortrait ? screenWidth : screenHeight;

// Adjust view only if the difference is significant. Otherwise we don't need to do it
        if (orientationPortrait) {
            // Example for a portrait 1080x2340 screen with a 1920x1080 size: adjusted 2340x1080,
            // ratios 2.17 and 1.78 differ by more than 0.1, and 2340 is not below 1080*1.78, so
            // width becomes roughly 1920 after truncation and the view gets about 1080x1920.
            if (Math.abs(targetAspectRatio - screenAspectRatio) > 0.1) {
                if (adjustedWidth < adjustedHeight * targetAspectRatio) {
                    adjustedHeight = (int) (adjustedWidth / targetAspectRatio);
                } else {
                    adjustedWidth = (int) (adjustedHeight * targetAspectRatio);
                }
            } else {
                aspectRatioMatched = true;
            }
        } else {
            if (Math.abs(targetAspectRatio - screenAspectRatio) > 0.1) {
                if (adjustedWidth < adjustedHeight * targetAspectRatio) {
                    adjustedHeight = (int) (adjustedWidth / targetAspectRatio);
                } else {
                    adjustedWidth = (int) (adjustedHeight * targetAspectRatio);
                }
            } else {
                aspectRatioMatched = true;
            }
        }

        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        // previewWidth and previewHeight record the final view size used for focus areas and the
        // capture focus point.
        layoutParams.width = orientationPortrait ? adjustedHeight : adjustedWidth;
        previewWidth = layoutParams.width;
        layoutParams.height = orientationPortrait ? adjustedWidth : adjustedHeight;
        previewHeight = layoutParams.height;
        AppLogger.info("previewParentWidth " + previewWidth);
        AppLogger.info("previewParentHeight " + previewHeight);
        image.setLayoutParams(layoutParams);
    }

    public final void switchCamera(int newCameraId) {
        // The old camera is released before the id changes, and the preview restarts with the new
        // id before the zoom and focus flags are reset.
        stopCamera();
        cameraId = newCameraId;
        startPreview();

        zoomCompleted = false;
        focusLockedFlag = false;
        continuousFocus = true;
    }

    public void captureWithFocus(final ShutterCallback shutterCallback) {
        // A capture already in progress makes this call do nothing.
        if (capturing) return;
        capturing = true;
        if (focusAreaSupported) {
            // The point uses preview height as x and width as y, matching computeFocusAreas, which
            // passes height before width; a 1080x1920 preview gives the point (960, 540).
            focusAtPoint(new Point(getPreviewHeight() / 2, getPreviewWidth() / 2), new FocusRetryCallback(this, shutterCallback));
        } else {
            takePictureInternal(shutterCallback);
        }
    }

    public final void takePicture(ShutterCallback shutterCallback, PictureCallback pictureCallback) {
        // Don't replace callbacks while a capture is already in progress
        if (capturing) return;
        this.pictureCallback = pictureCallback;
        captureWithFocus(shutterCallback);
    }

    public float getBaseZoom() {
        return baseZoom;
    }

    public float getDigitalZoom() {
        return digitalZoom;
    }

    /* ================= Zoom ================= */
    public int getZoomSteps() {
        // A level of 1.0 or less, a step of 1 or less from ZoomCalculator, or an empty ratio list
        // all give step 0; otherwise the step is capped at maxZoomLevel.
        if (zoomLevel <= 1.0f) return 0;
        int the_zoomRatio = ZoomCalculator.findZoomStep(this, zoomLevel);
        if (the_zoomRatio <= 1 || zoomRatios == null || zoomRatios.size() == 0)
            return 0;
        return Math.min(the_zoomRatio, getMaxZoomLevel());
    }

    public abstract void applyZoom(int level);

    /* ================= Focus ================= */
    public final void focusAtPoint(Point point, FocusCallback callback) {
        // Clearing first cancels any pending continuous-focus reset and drops a previous callback
        // so it cannot receive this result.
        clearFocusState();
        focusCallback = callback;

        // The stored callback is what notifyFocusResult will invoke for these areas.
        List<FocusArea> areas = computeFocusAreas(point);
        setFocusAreas(areas);
    }

    public void autoFocus(boolean cancelInProgress) {
        setContinuousFocus(true);
        // The argument is passed straight on as the success value of the focus result.
        notifyFocusResult(cancelInProgress);

        resetFocusRunnable = new Runnable() {
            @Override
            public void run() {
                AppLogger.info("Reset continuous focus");
                resetFocusRunnable = null;
                resumeContinuousFocus();
            }
        };
        // After 2000 ms continuous focus resumes through the subclass, unless cancelFocusReset or
        // stopCamera removes the runnable first.
        focusHandler.postDelayed(resetFocusRunnable, 2000);
    }

    public void notifyFocusResult(boolean success) {
        if (focusCallback != null) {
            focusCallback.onFocusResult(success);
        }
        focusCallback = null;
    }

    public void clearFocusState() {
        cancelFocusReset();
        focusCallback = null;
        continuousFocus = true;
    }

    public List<FocusArea> computeFocusAreas(Point point) {
        // The flag tells the calculator whether the subclass is a Camera2Fragment; height and
        // width are passed in that order.
        return FocusAreaCalculator.calculateFocusAreas(
                point.x,
                point.y,
                getPreviewHeight(),
                getPreviewWidth(),
                isFrontCamera(),
                this instanceof Camera2Fragment,
                displayOrientation,
                sensorOrientation
        );
    }

    /* ================= Frame ================= */

    public void onFrameReceived(byte[] data) {
        if (cameraListener != null && isPreviewing && !capturing) {
            cameraListener.onPictureCaptured(data);
        }
    }

    public void onPictureTaken2(Bitmap result) {
        if (pictureCallback != null) {
            pictureCallback.onBitmap(result);
        }
        // Clearing the callback, the retry count and capturing lets the next takePicture start a
        // fresh capture.
        pictureCallback = null;
        focusRetryCount = 0;
        capturing = false;
    }

    public abstract void setFocusAreas(List<FocusArea> areas);

    public abstract void setAutoExposure(boolean enabled);

    public abstract void resumeContinuousFocus();

    /**
     * Takes a picture.
     */
    public abstract void takePictureInternal(ShutterCallback shutterCallback);

    public abstract void lockSettings(boolean autoWhiteBalanceLock, boolean autoExposureLock);

    public abstract int getFlashMode2();

    public Size chooseSize(Size[] sizes) {
        return chooseBestSize(sizes, false);
    }

    public abstract void releaseCamera();

    public abstract void startPreview();

    /**
     * @return {@code true} if the torch is on
     */
    public abstract boolean isTorchOn();

    /**
     * @return width of video being encoded
     */
    public abstract int getVideoWidth();

    /**
     *
     * @return true if the exposure is locked
     */
    public abstract boolean isAutoExposureLocked();

    public abstract boolean isAutoWhiteBalanceLocked();

    public abstract Float getIso();

    public abstract Float getExposureTime();

    public abstract Integer getWhiteBalance();

    public abstract Float getExposureCompensation();

    /**
     * @return {@code true} if smooth zoom is supported.
     */
    public abstract boolean isSmoothZoomSupported();


    public abstract int getFocusMode();

    /**
     * @return layout resource of the fragment
     */
    public abstract int getLayoutResource();

    /**
     * @return height of video being encoded
     */
    public abstract int getVideoHeight();


    public interface PictureCallback {
        void onBitmap(Bitmap bitmap);
    }

    public interface ShutterCallback {
        void onShutter();
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public void setCameraMode(int mode) {
        this.mode = mode;
    }

    public boolean bleTorchMode;

    public void setBleTorchMode(boolean bleTorchMode) {
        this.bleTorchMode = bleTorchMode;
    }

    /**
     * A rectangle with a weight, the form in which computeFocusAreas hands focus regions to
     * setFocusAreas.
     */
    public static class FocusArea {
        public final Rect area;

        public FocusArea(Rect area, int weight) {
            this.area = area;
            this.weight = weight;
        }

        public final int weight;
    }

    public interface FocusCallback {
        void onFocusResult(boolean success);
    }

    public void setSizeSelectionMode(int sizeSelectionMode) {
        this.sizeSelectionMode = sizeSelectionMode;
    }

    /**
     * Default 1 makes chooseBestSize prefer the largest size with the requested aspect ratio.
     */
    public int sizeSelectionMode = 1;

    public final int getDisplayRotation() {
        Activity activity = getActivity();
        // A detached fragment has no activity, and rotation is then reported as 0 degrees.
        if (activity == null) return 0;
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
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
        return degrees;
    }

    public abstract void setPreviewActive(boolean active);

    public ByteBuffer allocateBuffer(int width, int height) {
        int bitsPerPixel = ImageFormat.getBitsPerPixel(getImageFormat());
        // Bytes for one frame in the current image format: for a 12-bit-per-pixel format,
        // 1920x1080 gives 1920*1080*12/8 = 3,110,400.
        int byteCount = (width * height * bitsPerPixel / 8);
        return ByteBuffer.wrap(new byte[byteCount]);
    }

    public final ByteBuffer wrapBytes(byte[] data) {
        return ByteBuffer.wrap(data);
    }

    public abstract int getImageFormat();

    public int getPreviewHeight() {
        return previewView == null ? 0 : previewHeight;
    }

    public int getPreviewWidth() {
        return previewView == null ? 0 : previewWidth;
    }

    public final float getCurrentZoomRatio() {
        // With no ratios the zoom is 1.0x; otherwise the entry at zoomIndex divided by 100, so 250
        // gives 2.5.
        if (getZoomRatios() == null || getZoomRatios().size() == 0) return 1.0f;
        return ((float) getZoomRatios().get(getZoomIndex())) / 100.0f;
    }

    public boolean isFrontCamera() {
        // Front-facing is decided by the camera id equalling CAMERA_FACING_FRONT.
        return getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public final boolean isFocusInProgress() {
        return focusRequested || focusPending;
    }

    public final boolean isFocusAreaSupported() {
        return focusAreaSupported;
    }

    public final int getCameraId() {
        return cameraId;
    }

    public final int getMode() {
        return mode;
    }

    public final int getSensorOrientation() {
        return sensorOrientation;
    }

    public final int getMaxZoomLevel() {
        return maxZoomLevel;
    }

    public final int getZoomIndex() {
        return zoomIndex;
    }

    public final List<Integer> getZoomRatios() {
        return zoomRatios;
    }

    public boolean isZoomCompleted() {
        return zoomCompleted;
    }

    public boolean isFocusLocked() {
        return focusLockedFlag;
    }

    public final boolean isAspectRatioMatched() {
        return aspectRatioMatched;
    }

}
