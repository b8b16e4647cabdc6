/*
 * One callback the detector uses to hand the captured face image, as a base64 JPEG string, to the
 * screen.
 */
package app.liveness2;

/**
 * The face capture screen as the detector sees it: it takes the captured face image.
 */
public interface CoreCodeResult {
    void processImageAsync(String base64Jpeg);
}
