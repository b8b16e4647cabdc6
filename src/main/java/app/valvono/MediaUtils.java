/*
 * Static helpers for bytes, bitmaps, view geometry and files. They join and encode bytes, turn
 * bitmaps into raw pixels or Base64 JPEG, shift rectangles between view coordinate spaces, and
 * copy, read or delete files and assets. Several catch failures and log them through the document
 * reader's helper, returning null or giving up, while deleteFile logs and rethrows.
 */
package app.valvono;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Base64;
import android.view.View;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import docreader.config.ProcessRequest;

public class MediaUtils {

    public static byte[] concat(byte[] a, byte[] b) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            // The catch exists only because write(byte[]) declares the checked IOException.
            outputStream.write(a);
            outputStream.write(b);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return outputStream.toByteArray();
    }

    public static byte[] bitmapToBytes(Bitmap bmp) throws OutOfMemoryError, Exception {
        byte[] result;
        if (bmp == null)
            return null;
        // The buffer is sized from the bitmap after any conversion to ARGB_8888.
        if (bmp.getConfig() != Bitmap.Config.ARGB_8888)
            bmp = bmp.copy(Bitmap.Config.ARGB_8888, false);
        // The buffer is sized from the byte count: 100 × 50 ARGB_8888 pixels at 4 bytes each give
        // 20000 bytes, and array() hands back that backing array.
        ByteBuffer dst = ByteBuffer.allocate(bmp.getByteCount());
        bmp.copyPixelsToBuffer(dst);
        result = dst.array();
        return result;
    }

    public static Rect translateRect(Rect rect, View sourceView, View parent, boolean conversionExpected) {
        int[] positionSrc = new int[2];
        int[] positionParent = new int[2];
        sourceView.getLocationOnScreen(positionSrc);
        parent.getLocationOnScreen(positionParent);
        // This is the source view's offset from the parent's top-left corner on screen.
        int srcX = positionSrc[0] - positionParent[0];
        int srcY = positionSrc[1] - positionParent[1];
        if (conversionExpected) {
            // With the flag, y is measured between the two bottom edges: a parent at y 0 with
            // height 1000 and a source at y 700 with height 200 give srcY 100.
            srcY = positionParent[1] + parent.getMeasuredHeight() - (positionSrc[1] + sourceView.getMeasuredHeight());
        }
        return new Rect(rect.left + srcX, rect.top + srcY, rect.right + srcX, rect.bottom + srcY);
    }

    public static boolean deleteRecursively(String path) {
        File dir = new File(path);
        // Children are deleted depth first so each directory is empty before its own delete; the
        // result reflects only that final delete, and a plain file falls through to it because
        // listFiles returns null.
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        deleteRecursively(files[i].getPath());
                    } else {
                        files[i].delete();
                    }
                }
            }
        }

        return (dir.delete());
    }

    public static boolean deleteFile(String path) {
        try {
            File file = new File(path);
            // True when the file is already absent or was deleted.
            return !file.exists() || file.delete();
        } catch (Exception e) {
            DocumentReaderManager.getInstance().helper.logError(e);
            // Rethrows after logging, so callers still see the unchecked exception.
            throw e;
        }
    }

    public static byte[] readAsset(Context context, String path) {
        byte[] result = null;
        if (context == null) {
            return result;
        }
        try {
            InputStream stream = context.getAssets().open(path);
            // The array is sized from available() and filled by a single read call; a null context
            // or an IOException yields null.
            int size = stream.available();
            result = new byte[size];
            stream.read(result);
            stream.close();
        } catch (IOException e) {
            DocumentReaderManager.getInstance().helper.logError(e);
            return null;
        }
        return result;
    }

    public static void moveFile(String inputPath, String inputFile, String outputPath) {
        try {

            //create output directory if it doesn't exist
            File dir = new File(outputPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // Adds a trailing slash when missing. An empty path gives lastIndexOf -1, which equals
            // length - 1, so it stays empty.
            if (inputPath.lastIndexOf("/") != inputPath.length() - 1) {
                inputPath = inputPath + "/";

            }
            if (outputPath.lastIndexOf("/") != outputPath.length() - 1) {
                outputPath = outputPath + "/";

            }
            InputStream in = new FileInputStream(inputPath + inputFile);
            OutputStream out = new FileOutputStream(outputPath + inputFile);

            // Copies in 1024-byte chunks and deletes the source only after the output is flushed
            // and closed; an exception is logged by message alone and may leave the source in
            // place.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                //write file
                out.write(buffer, 0, read);
            }
            in.close();
            //write the output file (You have now copied the file)
            out.flush();
            out.close();
            //delete original file
            File file = new File(inputPath + inputFile);
            file.delete();
        } catch (Exception e) {
            DocumentReaderManager.getInstance().helper.logError(e.getMessage());
        }

    }

    public static String toBase64Jpeg(Bitmap bitmap, ProcessRequest request) {
 Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        float threshold = 1;
        // Only a threshold strictly between 0 and 1 changes quality, e.g. 0.5 gives 50, while 0, 1
        // or a null request keep 100.
        if(request != null && request.getThreshold() < 1 && request.getThreshold() > 0){
            threshold = request.getThreshold();
        }

        int quality = (int)(100*threshold);
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(format, quality, outputStream);
            // NO_PADDING | NO_WRAP yields one line without trailing '=' characters.
            return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (Exception e) {
            DocumentReaderManager.getInstance().helper.logError(e);
            return null;
        }
    }

    public static String toBase64(Bitmap bitmap) {
        // Encodes at full quality, since a null request keeps the threshold at 1.
        return toBase64Jpeg(bitmap, null);
    }

    public static byte[] longToBytes(long x) {
        byte[] bytes = new byte[8];
        // Big-endian order puts the most significant byte first, so 258 ends with 0x01, 0x02 in
        // the last two slots.
        bytes[0] = (byte) (x >> 56 & 0xff);
        bytes[1] = (byte) (x >> 48 & 0xff);
        bytes[2] = (byte) (x >> 40 & 0xff);
        bytes[3] = (byte) (x >> 32 & 0xff);
        bytes[4] = (byte) (x >> 24 & 0xff);
        bytes[5] = (byte) (x >> 16 & 0xff);
        bytes[6] = (byte) (x >> 8 & 0xff);
        bytes[7] = (byte) (x & 0xff);
        return bytes;
    }
}
