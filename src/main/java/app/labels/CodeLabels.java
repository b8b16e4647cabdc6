/*
 * Turns an integer code into display text. Three known codes are resolved as string resources
 * through the reader manager, using the current reader session. Any other code falls back to its
 * decimal digits.
 */
package app.labels;

import android.content.Context;

import com.ralnevio.documentreader.api.R;
import com.ralnevio.documentreader.api.DocumentReaderManager;
import app.camera.ReaderSession;

import java.lang.ref.Reference;

public class CodeLabels {

    public static String getCodeLabel(Context c, int code) {
        if (c == null)
            return "";

        ReaderSession readerSession = null;
        Reference listener = DocumentReaderManager.getInstance().getListener();
        if (listener != null) {
            readerSession = (ReaderSession) listener.get();
        }

        switch (code) {
            case 6:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.ps);
            case 24:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.fl);
            case 128:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Mr);
        }

        // An unmatched code is not treated as an error: code 7 yields "7" and -1 yields "-1".
        return String.valueOf(code);
    }

}
