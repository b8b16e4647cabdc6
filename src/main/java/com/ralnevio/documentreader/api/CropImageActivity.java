/*
 * Lets the user place four corners on a bitmap shown in CropFragment, then sends a copy of that
 * bitmap to the core for one-shot recognition and finishes with the result. The corners do not
 * travel as an argument: they are stored in the shared core config's docPosition before
 * recognition and cleared in the callback. Back and close both end the flow with result code 3,
 * through different manager calls.
 */
package com.ralnevio.documentreader.api;

import callbacks.ProcessCallback;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.camera.BaseFullscreenActivity;

import docreader.result.Point;
import docreader.result.PageInfo;
import docreader.result.ScanResult;

import app.error4.ErrorDetails;

import java.util.Map;

import regula.json.ImageCaptureParams;
import regula.json.OneShotProcessingRequest;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class CropImageActivity extends BaseFullscreenActivity {

    /**
     * Holds the bitmap and the user's corner points; it is found by tag so it survives activity
     * recreation.
     */
    public CropFragment cropFragment;
    /**
     * Shown while recognition runs and hidden in the callback.
     */
    public View progressOverlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image);
        progressOverlay = findViewById(R.id.progressOverlay);
        ProgressBar progressBar = (ProgressBar)findViewById(R.id.progressBar);
        // Tints the spinner with the configured button color.
        progressBar.getIndeterminateDrawable().setColorFilter(ViewStyleHelper.getButtonColor(this),
                PorterDuff.Mode.SRC_ATOP);

        // Only a positive stroke size overrides the layout's spinner size; the cast assumes the
        // spinner sits in a RelativeLayout.
        int progressSize = ViewStyleHelper.getStrokeSize(this);
        if (progressSize > 0) {
            ViewGroup.LayoutParams params = progressBar.getLayoutParams();
            ((RelativeLayout.LayoutParams)params).height = progressSize;
            ((RelativeLayout.LayoutParams)params).width = progressSize;
            progressBar.setLayoutParams(params);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Reusing the fragment the FragmentManager restored avoids adding a second one when the
        // activity is recreated.
        cropFragment = (CropFragment)fragmentManager.findFragmentByTag("cropFragmentTag");
        if (cropFragment == null) {
            cropFragment = new CropFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.cropContainer, cropFragment, "cropFragmentTag");
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Default back handling runs first, then the last result is sent with code 3; the close
        // button reports the same code through finishWithError instead.
        DocumentReaderManager.getInstance().sendLastResult(3, null);
    }

    public void onCloseButtonClicked(View view) {
        DocumentReaderManager.getInstance().finishWithError(this, 3, null);
    }

    public void onCropButtonClicked(View view) {
        Map<Integer, PointF> cropPoints = cropFragment.getCropPoints();
        // Does nothing until both corner points and a bitmap exist.
        if (cropPoints != null && cropFragment.getBitmap() != null) {
            progressOverlay.setVisibility(View.VISIBLE);
            ImageCaptureParams triggerData = createCropImageData();
            DocumentReaderManager.getInstance().startNewSession();
            setCropCorners(cropPoints);
            // Copies the bitmap with the same config and mutability, so the core works on its own
            // bitmap rather than the one the fragment displays.
            Bitmap bitmap =
                    cropFragment.getBitmap().copy(cropFragment.getBitmap().getConfig(),
                            cropFragment.getBitmap().isMutable());
            DocumentReaderManager.getInstance().recognizeBitmapWithCore(bitmap,
                    new OneShotProcessingRequest(triggerData, DocumentReaderManager.getInstance().getCoreConfig()),
                    new ProcessCallback() {
                        @Override
                        public void onRequest(int result, ScanResult results,
                                                ErrorDetails errorDetails) {
                            progressOverlay.setVisibility(View.GONE);
                            // Clears the corners so a later recognition does not reuse this crop.
                            DocumentReaderManager.getInstance().getCoreConfig().docPosition = null;
                            DocumentReaderManager.getInstance().finishWithResult(CropImageActivity.this, result, results,
                                    errorDetails);
                        }
                    });
        }
    }

    public final ImageCaptureParams createCropImageData() {
        Bitmap bitmap = cropFragment.getBitmap();
        ImageCaptureParams result =
                new ImageCaptureParams(bitmap.getWidth(), bitmap.getHeight(), 254);
        result.rotation = 0;
        return result;
    }

    /**
     * Keys 0 to 3 map to left-top, right-top, left-bottom and right-bottom, so all four must be
     * present or get returns null and the .x access throws. The float coordinates are truncated
     * toward zero, for example 12.7 becomes 12.
     */
    public final void setCropCorners(Map<Integer, PointF> cropPoints) {
        PageInfo cropCorners = new PageInfo();
        cropCorners.leftTop = new Point();
        cropCorners.leftBottom = new Point();
        cropCorners.rightTop = new Point();
        cropCorners.rightBottom = new Point();
        cropCorners.leftTop.posX = (int)cropPoints.get(0).x;
        cropCorners.leftTop.posY = (int)cropPoints.get(0).y;
        cropCorners.rightTop.posX = (int)cropPoints.get(1).x;
        cropCorners.rightTop.posY = (int)cropPoints.get(1).y;
        cropCorners.leftBottom.posX = (int)cropPoints.get(2).x;
        cropCorners.leftBottom.posY = (int)cropPoints.get(2).y;
        cropCorners.rightBottom.posX = (int)cropPoints.get(3).x;
        cropCorners.rightBottom.posY = (int)cropPoints.get(3).y;
        // Passes the corners through the shared config read by recognizeBitmapWithCore.
        DocumentReaderManager.getInstance().getCoreConfig().docPosition = cropCorners;
    }

}
