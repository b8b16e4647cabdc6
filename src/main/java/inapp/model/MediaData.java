/*
 * Wraps one File reference; the file is neither checked nor opened here.
 */
package inapp.model;

import java.io.File;

/** A downloaded media file of an in-app. */
public final class MediaData {
    public final File file;

    public MediaData(File file) {
        this.file = file;
    }
}
