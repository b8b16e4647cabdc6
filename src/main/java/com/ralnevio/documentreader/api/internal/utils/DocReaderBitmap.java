/*
 * Holds raw encoded image bytes and turns them into a Bitmap when asked, caching the first result
 * in cachedBitmap. toBase64 returns the same raw bytes as one Base64 line with no line breaks.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import androidx.annotation.Keep;

import java.io.ByteArrayOutputStream;

public abstract class DocReaderBitmap {

    @Keep
    public byte[] data;
    public Bitmap cachedBitmap;

    /**
     * The first call finds no cache, so decodeBitmap decodes the raw bytes and ignores the
     * JPEG/100 arguments. Later calls return that same cached object.
     */
    public Bitmap getBitmap() {
        if (this.cachedBitmap == null) {
            this.cachedBitmap = decodeBitmap(Bitmap.CompressFormat.JPEG, 100);
        }
        return this.cachedBitmap;
    }

    public Bitmap decodeBitmap(Bitmap.CompressFormat format, int quality) {
        // Once a cache exists, each call compresses it with the given format and quality and
        // decodes the result again, so the caller gets a new Bitmap every time.
        if (this.cachedBitmap != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            this.cachedBitmap.compress(format, quality, bytes);
            byte[] compressedData = bytes.toByteArray();
            return BitmapFactory.decodeByteArray(compressedData, 0, compressedData.length);
        } else if (data != null && data.length > 0) {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        // Returned when there is no cache and the data is null or empty.
        return null;
    }

    public String toBase64(){
        if (data != null && data.length > 0) {
            return Base64.encodeToString(data, Base64.NO_WRAP);
        }
        return null;
    }
}
