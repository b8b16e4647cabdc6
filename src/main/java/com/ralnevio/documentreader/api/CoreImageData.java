/*
 * Holds one captured image with its size, exposure, light, ISO and page data, and converts it into
 * a core ImageResult. The conversion reflectively copies each public non-final field onto the core
 * object by matching names. getImageResultClass supplies the core class that callers use to build
 * a correctly typed array for the native Process call.
 */
package com.ralnevio.documentreader.api;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.ralnevio.core.ImageResult;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Mirrors the public fields of {@link ImageResult}; {@link #toImageResult()} copies them over by name.
 */
class CoreImageData {
    @Keep
    public int width;
    @Keep
    public int height;
    @Keep
    public int exposure;
    @Keep
    public int type;
    @Keep
    public int light;
    @Keep
    public double exposureTime;
    @Keep
    public int iso;
    @Keep
    public int pageIndex;
    /**
     * Copied by reference during conversion, so the core object shares this same array.
     */
    @Keep
    public byte[] imgBytes;

    public CoreImageData() {}

    /**
     * Resolved from a string name; if the class is missing, the error is logged and null is
     * returned to callers, which pass it straight to Array.newInstance.
     */
    @Nullable
    public static Class getImageResultClass() {
        try {
            return Class.forName("com.ralnevio.core." + "ImageResult");
        } catch (ClassNotFoundException e) {
            DocumentReaderManager.getInstance().logger.log(e);
            return null;
        }
    }

    /**
     * Creates the core object through its no-arg constructor and returns null, after logging, if
     * that fails. getFields also returns inherited public fields. Each field missing on
     * ImageResult or not settable is logged and skipped, so the result can be partly filled. For
     * example, width 640 sets ImageResult.width to 640.
     */
    @Nullable
    public Object toImageResult() {
        Object result = null;
        try {
            result = ImageResult.class.newInstance();
        } catch (InstantiationException e) {
            DocumentReaderManager.getInstance().logger.log(e);
        } catch (IllegalAccessException e) {
            DocumentReaderManager.getInstance().logger.log(e);
        }
        if (result != null) {
            for (Field field : getClass().getFields()) {
                if (!Modifier.isFinal(field.getModifiers())) {
                    try {
                        Field coreField = ImageResult.class.getField(field.getName());
                        coreField.set(result, field.get(this));
                    } catch (IllegalAccessException e) {
                        DocumentReaderManager.getInstance().logger.log(e);
                    } catch (NoSuchFieldException e) {
                        DocumentReaderManager.getInstance().logger.log(e);
                    }
                }
            }
        }
        return result;
    }
}
