/*
 * Holds one input image in one of two forms, chosen by the constructor: a Bitmap, or encoded bytes
 * with their width and height. Fields are private and are only read through getters after
 * construction.
 */
package com.ralnevio.documentreader.api.params;

import android.graphics.Bitmap;

/**
 * One input image (a bitmap, or encoded bytes with their size) with its light and page index.
 */
public class ImageInputData {
    /**
     * Only the first constructor sets the bitmap; there width and height stay 0, and the byte
     * constructor leaves bitmap null.
     */
    private Bitmap bitmap;
    private byte[] imgBytes;
    private int width;
    private int height;
    private int light;
    private int pageIndex;
    /**
     * No constructor assigns type, so it keeps its default of 0.
     */
    private int type;

    public ImageInputData(Bitmap bitmap, int light, int pageIndex) {
        this.bitmap = bitmap;
        this.light = light;
        this.pageIndex = pageIndex;
    }

    public ImageInputData(byte[] imgBytes, int width, int height, int light, int pageIndex) {
        this.imgBytes = imgBytes;
        this.width = width;
        this.height = height;
        this.light = light;
        this.pageIndex = pageIndex;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public byte[] getImgBytes() {
        return imgBytes;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getLight() {
        return light;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getType() {
        return type;
    }
}
