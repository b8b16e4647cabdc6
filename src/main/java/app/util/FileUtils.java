/*
 * Static file helpers for deleting a file or a whole directory tree depth-first, and for reading a
 * whole file into a byte array.
 */
package app.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * Children are removed before the directory itself, recursing into subdirectories; the result
     * reports only whether the given path was deleted at the end, and is false when it did not
     * exist.
     */
    public static boolean deleteRecursive(String path) {
        File fileOrDirectory = new File(path);
        if (fileOrDirectory.exists()) {
            File[] files = fileOrDirectory.listFiles();
            int len = files != null ? files.length : 0;
            for (int i = 0; i < len; ++i) {
                if (files[i].isDirectory()) {
                    deleteRecursive(files[i].getPath());
                } else {
                    files[i].delete();
                }
            }
        }
        return fileOrDirectory.delete();
    }

    public static byte[] readBytes(File file) {
        // The buffer is sized from the file length cast to int; if opening or reading fails, the
        // error is logged and the array is still returned, zero-filled where nothing was read.
        int fileLen = (int) file.length();
        byte[] data = new byte[fileLen];
        try {
            BufferedInputStream ins = new BufferedInputStream(new FileInputStream(file));
            ins.read(data, 0, fileLen);
            ins.close();
        } catch (IOException e) {
            AppLogger.error(e);
        }
        return data;
    }

    public static byte[] readFileBytes(String path) {
        return readBytes(new File(path));
    }
}
