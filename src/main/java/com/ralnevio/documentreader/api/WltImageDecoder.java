/*
 * Converts base64 WLT data into a base64 image through a decoder class looked up by name at
 * runtime. Returns null when that class is absent.
 */
package com.ralnevio.documentreader.api;

import java.lang.reflect.Method;

import util.reflect.ReflectionUtils;

public class WltImageDecoder {
    public static String decodeWltToImage(String wltbase64) {
        String base64;
        Class<?> wltDecoderClass;
        try {
            // A missing class is logged and yields null instead of an exception.
            wltDecoderClass = Class.forName("com.ralnevio.wltdecoder.WLTDecoder");

        } catch (ClassNotFoundException e) {
            DocumentReaderManager.getInstance().logger.log("WLTDecoder is absent. You should include WLTDecoder to your project.");
            return null;
        }

        // The decoder is an optional dependency, so it is called through reflection
        Method method = ReflectionUtils.getMethod(wltDecoderClass, "decodeWTLtoImage", String.class);

        Object imgBase64 = ReflectionUtils.invokeMethod(wltDecoderClass, method, wltbase64);

        // Any non-String result, including null, is returned as null.
        if(imgBase64 instanceof String){
            base64 = (String) imgBase64;
        }else {
            base64 = null;
        }

        return base64;
    }
}
