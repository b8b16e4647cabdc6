/*
 * Returns a bitmap for a URL, or null for a blank URL or a failed download. With
 * CacheStrategy.MEMORY, a cache hit returns at once without downloading, and a successful download
 * is stored for later calls. With NONE, every call downloads and the cache is never read or
 * written.
 */
package app.push;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import logging.Logger;
import app.core.SdkInstance;
import app.core.DeviceInfoUtils;

public final class ImageHelper {
    public final SdkInstance sdkInstance;

    public final String logTag;

    public final MemoryCache memoryCache;

    public ImageHelper(SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.sdkInstance = sdkInstance;
        this.logTag = "PushBase_8.0.2_ImageHelper";
        // Each helper creates its own MemoryCache, but that class keeps its map in a static field,
        // so all helpers share the stored bitmaps.
        this.memoryCache = new MemoryCache(sdkInstance);
    }


    public final Bitmap getBitmap(String url, CacheStrategy cacheStrategy) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(cacheStrategy, "cacheStrategy");
        if (StringsKt.isBlank(url)) {
            Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<String>() {
                @Override
                public final String invoke() {
                    return getLogTag(ImageHelper.this) + " getBitmapFromUrl(): Image Url is Blank";
                }
            }, 3, null);
            return null;
        } else {
            Bitmap cacheBitmap = null;
            if (cacheStrategy == CacheStrategy.MEMORY) {
                cacheBitmap = this.memoryCache.getBitmap(url);
                if (cacheBitmap != null) {
                    return cacheBitmap;
                }
            }

            Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<String>() {
                @Override
                public final String invoke() {
                    return getLogTag(ImageHelper.this) + " getBitmapFromUrl(): Downloading Image - " + url;
                }
            }, 3, null);
            Bitmap bitmap = DeviceInfoUtils.downloadImageBitmap(url);
            // A null download result is never cached. cacheBitmap is still null at this point on
            // both strategies (a MEMORY hit would already have returned), so null is returned.
            if (bitmap != null) {
                if (cacheStrategy == CacheStrategy.MEMORY) {
                    this.memoryCache.putBitmap(url, bitmap);
                }

                cacheBitmap = bitmap;
            }

            return cacheBitmap;
        }
    }

    public static final String getLogTag(ImageHelper helper) {
        return helper.logTag;
    }
}
