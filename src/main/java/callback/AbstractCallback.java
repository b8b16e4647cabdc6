/*
 * Gives ProcessCallback an empty onResult, so subclasses override only what they use.
 */
package callback;

import callbacks.ProcessCallback;
import docreader.result.ReaderEvent;

public abstract class AbstractCallback implements ProcessCallback {
    public void onResult(ReaderEvent readerEvent) {
    }
}
