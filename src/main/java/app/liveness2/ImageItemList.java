package app.liveness2;

/**
 * Plain holder: a single public FaceResult array, null until assigned.
 */
public final class ImageItemList {
    public FaceResult[] items;
}
