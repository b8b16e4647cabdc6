/*
 * Fixed integer constants; CameraFragment returns cameraLayoutId from getLayoutResource.
 */
package app.camera;

public final class LayoutIds {

    public final static int cameraLayoutId = 2131493080;
    public final static int fragmentLayoutId = 2131493081;
}
