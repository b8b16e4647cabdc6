/*
 * Opens an asset by path and reads it to the end into one array. The stream is always closed, and
 * any IOException, including a missing asset, gives null.
 */
package app.assets;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an asset whole.
 */
public final class AssetReader {
    private AssetReader() {}

    /** The asset's bytes, or null when there is no such asset. */
    public static byte[] read(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }
}
