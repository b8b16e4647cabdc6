/*
 * Wraps a Play Services face detector that is built asynchronously and then used to find faces in
 * raw frame buffers, returning their boxes and roll angles as PageInfo entries. The constructor
 * starts creation on a background thread only when Play Services is available, so detector stays
 * null until creation finishes and detectFaces returns null meanwhile. When a frame yields no
 * faces, detectFaces retries with the next rotation code and converts each found box back into the
 * buffer's own coordinates. release and close set the released flag, which makes later detection
 * calls skip.
 */
package app.valvono;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.ralnevio.documentreader.api.DocumentReaderManager;

import java.nio.ByteBuffer;
import java.util.concurrent.Executors;

import regula.json.PageInfo;

public class FaceFinder {

    /**
     * Assigned on the background creation thread and read by detectFaces; null before creation
     * finishes, after close, or when Play Services was unavailable.
     */
    public FaceDetector detector;
    public boolean released;

    public FaceFinder(Context context) {
        if (isPlayServicesAvailable(context)) {
            Executors.newSingleThreadExecutor().execute(() -> createDetector(context));
        }
    }

    private void createDetector(Context context) {
        DocumentReaderManager.getInstance().logger.debug("Creation face detector");
        // Prominent-face-only mode with a minimum size of 0.4 limits results to one large face.
        detector = new FaceDetector.Builder(context)
                .setMinFaceSize(0.4f)
                .setProminentFaceOnly(true)
                .build();
        DocumentReaderManager.getInstance().logger.debug("Face detector created");
    }

    public final boolean isPlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public PageInfo[] detectFaces(ByteBuffer is, int width, int height, int channels, int orientation, int reTryLevel) {

        if (detector == null || !detector.isOperational() || released) {
            DocumentReaderManager.getInstance().logger.debug("Frame detector skipped");
            return null;
        }
        long time = System.currentTimeMillis();
        DocumentReaderManager.getInstance().logger.debug("onFrame: Face detector is starting in level: " + reTryLevel);
        Frame frame = new Frame.Builder()
                .setImageData(is, width, height, channels)
                .setRotation(orientation)
                .build();
        SparseArray<Face> detectedFaces = new SparseArray<>();
        // A detector released elsewhere throws IllegalStateException here; the flag is then set so
        // later frames return null at the first check.
        try {
            detectedFaces = detector.detect(frame);
        } catch (IllegalStateException e) {
            DocumentReaderManager.getInstance().logger.debug("Detector released. Frame skipped");
            released = true;
            return null;
        }
        long passedTime = System.currentTimeMillis() - time;
        DocumentReaderManager.getInstance().logger.debug("onFrame: Face detector is finished, found faces count: " + detectedFaces.size() + " in: " + passedTime +
                " ms, level: " + reTryLevel + " angle: " + orientation);


        if (detectedFaces.size() <= 0) {
            // Rotation codes cycle 0, 1, 2, 3, 0 while the level rises by one per attempt, so a
            // call starting at level 0 with code 2 tries 2, 3, 0 and 1 before returning null.
            if (reTryLevel == 3) return null;
            return detectFaces(is, width, height, channels, (orientation + 1) == 4 ? 0 : orientation + 1, reTryLevel + 1);

        }

        // A slot stays null for any key whose face lookup returns null.
        PageInfo[] result = new PageInfo[detectedFaces.size()];
        for (int i = 0; i < detectedFaces.size(); i++) {
            Face thisFace = detectedFaces.get(detectedFaces.keyAt(i), null);
            if (thisFace != null) {


                int x = 0;
                int y = 0;


                //angle correction

                switch (orientation) {
                    case 0:
                        x = (int) thisFace.getPosition().x;
                        y = (int) thisFace.getPosition().y;
                        break;
                    // For code 1 the detector's y becomes x, and y is measured back from the
                    // bottom: height 480, position x 100 and face width 120 give y 260.
                    case 1:
                        x = (int) thisFace.getPosition().y;
                        y = height - (int) thisFace.getPosition().x - (int) thisFace.getWidth();
                        break;
                    // Code 2 mirrors both axes: width 640, position x 100 and face width 200 give
                    // x 340.
                    case 2:
                        x = width - (int) thisFace.getPosition().x - (int) thisFace.getWidth();
                        y = height - (int) thisFace.getPosition().y - (int) thisFace.getHeight();
                        break;
                    case 3:
                        x = width - (int) thisFace.getPosition().y - (int) thisFace.getHeight();
                        y = (int) thisFace.getPosition().x;
                        break;
                }


                PageInfo pageInfo = new PageInfo();
                pageInfo.pageIndex = i;
                // The roll adds 90 per retry level rather than per rotation code, so Euler Z 5
                // found at level 2 reports 185.
                pageInfo.rollAngle = (int) thisFace.getEulerZ() + reTryLevel * 90;
                pageInfo.bounds.height = (int) thisFace.getHeight();
                pageInfo.bounds.width = (int) thisFace.getWidth();
                pageInfo.bounds.posX = x;
                pageInfo.bounds.posY = y;
                result[i] = pageInfo;
                DocumentReaderManager.getInstance().logger.debug("onFrame: face coordinates X: " + x + " Y: " + y +
                        " rollAngle: " + pageInfo.rollAngle);
            }
        }
        return result;
    }

    public void close() {
        // Releases only once, then drops the reference so detectFaces also skips on its null
        // check.
        if (!released)
            release();
        detector = null;
    }

    public void release() {
        // The flag is set before the detector's own release, so a detectFaces call that checks it
        // afterwards skips.
        released = true;
        if (detector != null) {
            detector.release();
        }
    }
}
