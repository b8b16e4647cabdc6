/*
 * Shows the latest scanned document image with a four-corner polygon over it for cropping.
 * onCreateView finds the views and loads the bitmap from the reader's latest results, adding a
 * default page frame when none exists. onViewCreated then posts setupPolygon to the main thread
 * after 300 ms. setupPolygon derives the bitmap-to-view scale, turns the first page frame into
 * view coordinates (or falls back to the full image) and places the polygon over the image.
 * getCropPoints reads the corners back and shows an error dialog when there are not four.
 */
package com.ralnevio.documentreader.api;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ralnevio.documentreader.api.internal.utils.DocReaderBitmap;
import com.ralnevio.documentreader.api.internal.utils.crop.PolygonView;

import java.util.HashMap;
import java.util.Map;

import androidx.fragment.app.Fragment;

import docreader.result.Point;
import docreader.result.PageInfo;

public class CropFragment extends Fragment {

    public ImageView imageView;
    public PolygonView polygonView;
    public ProgressBar progressBar;
    public Bitmap bitmap;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Bitmap pixels per view pixel on each axis; 1 until setupPolygon measures the image view, and
     * passed on to PolygonView.
     */
    public float scaleX = 1, scaleY = 1;

    /**
     * Keeps the given corners only when the polygon view accepts their shape; otherwise falls back
     * to the full-image corners from createDefaultPoints, which needs bitmap to be set.
     */
    public final Map<Integer, PointF> validatePoints(Map<Integer, PointF> pointFMap) {
        Map<Integer, PointF> result = pointFMap;
        if (!polygonView.isValidShape(pointFMap)) {
            result = createDefaultPoints(bitmap);
        }
        return result;
    }

    public Bitmap getBitmap() { return bitmap; }

    public final void findViews(View view) {
        imageView = view.findViewById(R.id.imageView);
        polygonView = view.findViewById(R.id.polygonView);
        progressBar = view.findViewById(R.id.progressBar);
    }

    /**
     * Fetches the image field from the latest results and exits quietly when the field or its
     * bitmap is missing, leaving the image view empty.
     */
    public final void loadBitmap() {
        DocReaderBitmap field2 = DocumentReaderManager.getInstance().latestResults.findImageField(207, 1, 0, 6);
        if (field2 == null) {
            return;
        }
        bitmap = field2.getBitmap();

        if (bitmap == null) {
            return;
        }

        if(DocumentReaderManager.getInstance().latestResults.pageInfos.size() == 0) { //no page info yet: use a frame inset by 20%
            // Example: a 1000x2000 bitmap gives corners (200,400), (200,1600), (800,400) and
            // (800,1600) in bitmap pixels.
            PageInfo pi = new PageInfo();
            pi.leftTop = new Point((int) (bitmap.getWidth() * 0.2), (int) (bitmap.getHeight() * 0.2));
            pi.leftBottom = new Point((int) (bitmap.getWidth() * 0.2),
                    bitmap.getHeight() - (int) (bitmap.getHeight() * 0.2));
            pi.rightTop = new Point((bitmap.getWidth()) - (int) (bitmap.getWidth() * 0.2),
                    (int) (bitmap.getHeight() * 0.2));
            pi.rightBottom = new Point((bitmap.getWidth()) - (int) (bitmap.getWidth() * 0.2),
                    bitmap.getHeight() - (int) (bitmap.getHeight() * 0.2));
            // Storing the frame in the shared results lets getInitialPoints find it later through
            // pageInfos.get(0).
            DocumentReaderManager.getInstance().latestResults.pageInfos.add(pi);
        }
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Only the first page frame is used. A NullPointerException from a missing corner is logged
     * and the result stays null, so validatePoints chooses the fallback.
     */
    public final Map<Integer, PointF> getInitialPoints() {
        Map<Integer, PointF> scaledPoints = null;
        try {
            if (DocumentReaderManager.getInstance().latestResults.pageInfos.size() > 0) {
                scaledPoints = scalePoints(DocumentReaderManager.getInstance().latestResults.pageInfos.get(0));
            }
        } catch (NullPointerException e) {
            DocumentReaderManager.getInstance().logger.error(e);
        }
        return validatePoints(scaledPoints);

    }

    /**
     * Returns null after showing the dialog when the polygon does not hold exactly four corners,
     * so callers must check for null.
     */
    public Map<Integer, PointF> getCropPoints() {
        Map<Integer, PointF> pointFMap = polygonView.getPoints();
        if (isValidPoints(pointFMap))
            return pointFMap;
        else
            showCropError();
        return null;
    }

    public final void showCropError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setPositiveButton(R.string.positiveButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setTitle(R.string.dialogTitle);
        builder.setMessage("Can't crop the image, change the points");
        builder.show();
    }

    public final boolean isValidPoints(Map<Integer, PointF> pointFMap) {
        return pointFMap != null && pointFMap.size() == 4;
    }

    /**
     * Converts a page frame from bitmap pixels to view pixels by dividing x by scaleX and y by
     * scaleY; keys 0 to 3 are top left, top right, bottom left and bottom right. With scale 2, a
     * corner at (800,1600) becomes (400,800).
     */
    public final Map<Integer, PointF> scalePoints(PageInfo pageInfo) throws NullPointerException {
        float stageX1 = pageInfo.leftTop.posX / scaleX;
        float stageX2 = pageInfo.rightTop.posX / scaleX;
        float stageX3 = pageInfo.leftBottom.posX / scaleX;
        float stageX4 = pageInfo.rightBottom.posX / scaleX;
        float stageY1 = pageInfo.leftTop.posY;
        float stageY2 = pageInfo.rightTop.posY / scaleY;
        float stageY3 = pageInfo.leftBottom.posY / scaleY;
        float stageY4 = pageInfo.rightBottom.posY / scaleY;

        Map<Integer, PointF> pointFMap = new HashMap<>();

        pointFMap.put(0, new PointF(stageX1, stageY1 / scaleY));      //top left
        pointFMap.put(1, new PointF(stageX2, stageY2));   //top right
        pointFMap.put(2, new PointF(stageX3, stageY3));   //bottom left
        pointFMap.put(3, new PointF(stageX4, stageY4));   //bottom right

        return pointFMap;
    }

    /**
     * Corners of the whole bitmap in view pixels, in the same key order as scalePoints; a
     * 1000x2000 bitmap at scale 2 gives (0,0), (500,0), (0,1000) and (500,1000).
     */
    public final Map<Integer, PointF> createDefaultPoints(Bitmap bitmap) {
        Map<Integer, PointF> pointFMap = new HashMap<>();
        pointFMap.put(0, new PointF(0, 0));
        pointFMap.put(1, new PointF(bitmap.getWidth() / scaleX, 0));
        pointFMap.put(2, new PointF(0, bitmap.getHeight() / scaleY));
        pointFMap.put(3, new PointF(bitmap.getWidth() / scaleX, bitmap.getHeight() / scaleY));
        return pointFMap;
    }

    /**
     * Stops if the fragment is detached or no bitmap is loaded. The scale must be computed before
     * getInitialPoints, because scalePoints and createDefaultPoints both divide by it.
     */
    public final void setupPolygon() {
        if (getContext() == null)
            return;
        if (bitmap == null)
            return;
        // Uses the laid-out size of the image view; for example, a 1000 px wide bitmap in a 500 px
        // view gives scaleX 2.
        scaleX = (float) bitmap.getWidth() / imageView.getWidth();
        scaleY = (float) bitmap.getHeight() / imageView.getHeight();

        final Map<Integer, PointF> pointFMap = getInitialPoints();

        polygonView.setScale(scaleX, scaleY);
        polygonView.setPoints(pointFMap);

        polygonView.setVisibility(View.VISIBLE);

        // The polygon view gets the image view's size plus the padding on each side and is centred
        // over it; padding of 16 px adds 32 px to width and height.
        int padding = (int) getResources().getDimension(R.dimen.polygonPadding);
        int paddingWidthHeight = padding * 2;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imageView.getWidth() + paddingWidthHeight,
                imageView.getHeight() + paddingWidthHeight);
        layoutParams.gravity = Gravity.CENTER;
        polygonView.setLayoutParams(layoutParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // loadBitmap runs here, before the delayed setup, so the bitmap and the default page frame
        // exist when setupPolygon reads them.
        View view = inflater.inflate(R.layout.crop_fragment, null);
        findViews(view);
        loadBitmap();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops the pending setup so it cannot touch views after they are destroyed. The handler
        // is then null, and onViewCreated makes a new one.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Posted rather than run directly because setupPolygon needs the image view's measured
        // size; the progress bar is hidden as the polygon is shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                setupPolygon();
            }
        }, 300);
    }
}
