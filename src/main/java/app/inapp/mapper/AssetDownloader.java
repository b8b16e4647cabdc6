/*
 * Downloads campaign assets over HTTP into files/inapp/<instance id>/<campaign id> and deletes
 * those folders again. Every download goes through one private method that returns an existing
 * file without fetching, so each target is fetched only once until clearCache removes the campaign
 * folder. Files fetched by URL are named with the hex of the URL's hash code, while HTML assets
 * keep the relative path given in the map.
 */
package app.inapp.mapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import app.core.SdkInstance;

/** Downloads the images, videos and HTML assets of a campaign into its own folder under the app's files. */
public final class AssetDownloader {
    public final Context context;
    public final SdkInstance sdkInstance;

    public AssetDownloader(Context context, SdkInstance sdkInstance) {
        this.context = context;
        this.sdkInstance = sdkInstance;
    }

    public String getAssetsPath(String campaignId) {
        return new File(context.getFilesDir(), "inapp/" + sdkInstance.getInstanceMeta().getInstanceId() + "/" + campaignId).getAbsolutePath();
    }

    /** The file of a URL, downloaded once into the campaign's folder; null when the download fails. */
    public File downloadFile(String url, String campaignId) {
        // Example: a URL whose hashCode is 255 is stored as the file ff in the campaign folder,
        // and a later call with the same URL finds that file and skips the network.
        return download(url, new File(getAssetsPath(campaignId), Integer.toHexString(url.hashCode())));
    }

    public Bitmap downloadBitmap(Context context, String url, String campaignId) {
        File file = downloadFile(url, campaignId);
        return file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /** Downloads each asset (relative path to URL) into the campaign's folder; returns how many arrived. */
    public int downloadAssets(String campaignId, Map<String, String> assets) {
        int count = 0;
        for (Map.Entry<String, String> asset : assets.entrySet()) {
            if (download(asset.getValue(), new File(getAssetsPath(campaignId), asset.getKey())) != null) count++;
        }
        return count;
    }

    public void clearCache(Set<String> campaignIds) {
        // Each campaign folder is removed depth first because File.delete removes only empty
        // folders.
        for (String campaignId : campaignIds) delete(new File(getAssetsPath(campaignId)));
    }

    private void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }

    private File download(String url, File file) {
        // An existing file is returned as it is, so repeated calls make no request.
        if (file.exists()) return file;
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any response other than 200 returns null and writes no file.
            if (connection.getResponseCode() != 200) return null;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) out.write(buffer, 0, read);
            }
            return file;
        } catch (Exception e) {
            sdkInstance.logger.log(1, e, () -> "InApp_AssetDownloader download() : " + url);
            // A partly written file is deleted on failure, so the existence check above never
            // returns it later.
            file.delete();
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
