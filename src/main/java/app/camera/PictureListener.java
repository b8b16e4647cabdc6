/*
 * Receives preview readiness changes and captured image bytes from CameraFragment.
 */
package app.camera;

public interface PictureListener {

    void onReadyChanged(boolean readyToCapture);

	void onPictureCaptured(byte[] image);


}
