/*
 * Receives a file name together with its File in one call.
 */
package callbacks;

import java.io.File;

public interface FileCallback {
    void onFile(String fileName, File
            file);
}
