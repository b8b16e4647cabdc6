package com.ralnevio.documentreader.api;

import callback.ProcessCallback;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.camera.BaseFullscreenActivity;

import results.CornerPoint;
import docreader.result.PageInfo;
import docreader.result.ScanResult;

import errors.ErrorDetails;

import java.util.Map;

import regula.json.ImageCaptureParams;
import regula.json.OneShotProcessingRequest;

import u1.n_2;
import u1.v_2;

public class CropImageActivity extends BaseFullscreenActivity {

    public CropFragment cropFragment;
    public View progressOverlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.cropImage);
        progressOverlay = findViewById(ViewIds.progressOverlay);
        ProgressBar progressBar = (ProgressBar)findViewById(ViewIds.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(WidgetFactory.getButtonColor(this),
                PorterDuff.Mode.SRC_ATOP);

        // A non-positive size keeps the layout's own spinner dimensions.
        int progressSize = WidgetFactory.getStrokeSize(this);
        if (progressSize > 0) {
            ViewGroup.LayoutParams params = progressBar.getLayoutParams();
            ((RelativeLayout.LayoutParams)params).height = progressSize;
            ((RelativeLayout.LayoutParams)params).width = progressSize;
            progressBar.setLayoutParams(params);
        }
        n_2 fragmentManager = getSupportFragmentManager();
        // Reuses a fragment that was restored after recreation, so a second crop fragment is not
        // added on top of it.
        cropFragment = (CropFragment)fragmentManager.g0("cropFragmentTag");
        if (cropFragment == null) {
            cropFragment = new CropFragment();
            v_2 transaction = fragmentManager.k();
            transaction.b(ViewIds.cropContainer, cropFragment, "cropFragmentTag");
            transaction.f();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Code 3 is reported for both back and close, so callers see both as the same outcome.
        DocumentReaderCore.getInstance().sendLastResult(3, null);
    }

    public void onCloseButtonClicked(View view) {
        DocumentReaderCore.getInstance().finishWithError(this, 3, null);
    }

    public void onCropButtonClicked(View view) {
        Map<Integer, PointF> cropPoints = cropFragment.getCropPoints();
        // Does nothing until the fragment has both crop points and a bitmap.
        if (cropPoints != null && cropFragment.getBitmap() != null) {
            progressOverlay.setVisibility(View.VISIBLE);
            ImageCaptureParams triggerData = createCropImageData();
            // A new session is started before crop corners are stored in the shared config, so the
            // corners apply to this recognition only.
            DocumentReaderCore.getInstance().startNewSession();
            setCropCorners(cropPoints);
            // Passes a copy so recognition cannot alter the bitmap the fragment is still showing.
            Bitmap bitmap =
                    cropFragment.getBitmap().copy(cropFragment.getBitmap().getConfig(),
                            cropFragment.getBitmap().isMutable());
            DocumentReaderCore.getInstance().recognizeBitmapWithCore(bitmap,
                    new OneShotProcessingRequest(triggerData, DocumentReaderCore.getInstance().getCoreConfig()),
                    new ProcessCallback() {
                        @Override
                        public void onProcessed(int result, ScanResult results,
                                                ErrorDetails errorDetails) {
                            progressOverlay.setVisibility(View.GONE);
                            // Clears the corners so a later recognition that doesn't crop won't
                            // reuse them.
                            DocumentReaderCore.getInstance().getCoreConfig().cropCorners = null;
                            DocumentReaderCore.getInstance().finishWithResult(CropImageActivity.this, result, results,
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
     * Keys 0 to 3 map to left-top, right-top, left-bottom and right-bottom; a missing key throws.
     * Float coordinates are truncated, for example 12.9 becomes 12.
     */
    public final void setCropCorners(Map<Integer, PointF> cropPoints) {
        PageInfo cropCorners = new PageInfo();
        cropCorners.leftTop = new CornerPoint();
        cropCorners.leftBottom = new CornerPoint();
        cropCorners.rightTop = new CornerPoint();
        cropCorners.rightBottom = new CornerPoint();
        cropCorners.leftTop.x = (int)cropPoints.get(0).x;
        cropCorners.leftTop.y = (int)cropPoints.get(0).y;
        cropCorners.rightTop.x = (int)cropPoints.get(1).x;
        cropCorners.rightTop.y = (int)cropPoints.get(1).y;
        cropCorners.leftBottom.x = (int)cropPoints.get(2).x;
        cropCorners.leftBottom.y = (int)cropPoints.get(2).y;
        cropCorners.rightBottom.x = (int)cropPoints.get(3).x;
        cropCorners.rightBottom.y = (int)cropPoints.get(3).y;
        DocumentReaderCore.getInstance().getCoreConfig().cropCorners = cropCorners;
    }

}
