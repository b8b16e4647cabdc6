/*
 * Loads a native library when the class is first used, and passes each decode call straight to its
 * native method, which returns the string.
 */
package com.ralnevio.documentreader.api.internal.helpers;

public final class Adb {
    static {
        System.loadLibrary("fcgdsxh");
    }

    public static String decode(long id) {
        return zzd(id);
    }

    private static native String zzd(long id);
}
