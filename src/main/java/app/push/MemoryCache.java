/*
 * Keeps bitmaps in a static HashMap keyed by URL, so every MemoryCache instance reads and writes
 * the same entries. getBitmap returns null on a miss, putBitmap overwrites any earlier bitmap for
 * the same URL, and removeBitmap drops a single entry. Nothing here evicts entries or bounds the
 * map's size. Each operation logs through the owning instance's logger.
 */
package app.push;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import logging.Logger;
import app.core.SdkInstance;

import java.util.HashMap;

public final class MemoryCache {
    public final SdkInstance sdkInstance;
    public final String logTag;

    public MemoryCache(SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.sdkInstance = sdkInstance;
        this.logTag = "PushBase_8.0.2_MemoryCache";
    }

    public final Bitmap getBitmap(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // A URL that was never stored, or was removed, yields null, and the log line then reports
        // false.
        Bitmap cachedBitmap = (Bitmap) bitmapCache.get(url);
        Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<String>() {
            @Override
            public final String invoke() {
                return getLogTag(MemoryCache.this) + " getBitmapFromUrl(): Cache for image " + url + " exists - " + (cachedBitmap != null);
            }
        }, 3, null);
        return cachedBitmap;
    }

    public final void removeBitmap(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // A blank URL is only logged and never looked up, so removal does nothing for it.
        // getBitmap and putBitmap make no such check.
        if (StringsKt.isBlank(url)) {
            Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<String>() {
                @Override
                public final String invoke() {
                    return getLogTag(MemoryCache.this) + " removeImageFromCache(): Image Url is Blank";
                }
            }, 3, null);
        } else {
            // Any Throwable raised while removing is caught and logged along with the throwable
            // rather than propagated to the caller.
            try {
                bitmapCache.remove(url);
                Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<String>() {
                    @Override
                    public final String invoke() {
                        return getLogTag(MemoryCache.this) + " removeImageFromCache(): Removing image from Cache -" + url;
                    }
                }, 3, null);
            } catch (Throwable throwable) {
                this.sdkInstance.logger.log(1, throwable, new Function0<String>() {
                    @Override
                    public final String invoke() {
                        return getLogTag(MemoryCache.this) + " removeImageFromCache() : ";
                    }
                });
            }

        }
    }

    public final void putBitmap(String url, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        // A later put for the same URL replaces the earlier bitmap.
        bitmapCache.put(url, bitmap);
        Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<String>() {
            @Override
            public final String invoke() {
                return getLogTag(MemoryCache.this) + " Saving image in Memory Cache - " + url;
            }
        }, 3, null);
    }

    public static final String getLogTag(MemoryCache cache) {
        return cache.logTag;
    }

    /**
     * Static, so it outlives any single MemoryCache; entries stay until removeBitmap takes them
     * out or a put replaces them.
     */
    public static final HashMap<String, Bitmap> bitmapCache = new HashMap<>();

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final MemoryCache.Companion companion = new MemoryCache.Companion((DefaultConstructorMarker) null);
}
