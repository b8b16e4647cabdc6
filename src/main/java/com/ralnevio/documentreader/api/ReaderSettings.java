/*
 * Shares one process-wide set of reader display flags and size options through public static
 * fields.
 */
package com.ralnevio.documentreader.api;

public class ReaderSettings {
    public static Options options;
    public static boolean maxWidth;
    public static boolean enabled;

    public static class Options {
        public boolean visible;
        public int height;
        public int width;
    }
}
