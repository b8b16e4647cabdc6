// Stand-in for the document core's image object (part of libAndroidSdk.so's Java side, not served).
package com.ralnevio.core;

/**
 * One image handed to the core: its pixels and how they were taken.
 */
public class ImageResult {
    public int width;
    public int height;
    public int exposure;
    public int type;
    public int light;
    public double exposureTime;
    public int iso;
    public int pageIndex;
    public byte[] imgBytes;
}
