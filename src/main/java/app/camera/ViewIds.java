/*
 * Integer view identifiers; previewId is passed to findViewById to find the camera preview view.
 */
package app.camera;

public final class ViewIds {

    public final static int closeButtonId = 2131296365;
    public final static int previewId = 2131296399;
    public final static int shutterId = 2131296811;
    public final static int containerId = 2131296977;

}
