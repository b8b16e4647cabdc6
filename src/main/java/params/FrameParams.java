/*
 * Adds public, mutable per-frame values to the base capture parameters. The constructor passes
 * only width, height and type to the superclass, so the added fields stay 0 or false until set.
 */
package params;

import regula.json.ImageCaptureParams;

/**
 * Capture parameters of one camera frame: the base parameters plus the frame's pixel format, its
 * bitmap mode and the torch state it was taken with.
 */
public class FrameParams extends ImageCaptureParams {
    public int format;
    public int bitmapMode;
    public int documentType;
    public boolean torchUsed;
    public boolean chameleon;
    public boolean externalTorch;

    public FrameParams(int width, int height, int type) {
        super(width, height, type);
    }
}
