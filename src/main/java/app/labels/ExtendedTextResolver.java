/*
 * Resolves a code in the 201–213, 250 and 300–309 ranges into display text, using the same lookup
 * as the other resolvers here. The ReaderSession held by the DocumentReaderManager listener
 * reference is fetched once per call. Each matched case then hands that session and a string
 * resource id to resolveString. Unmatched codes and a null context produce an empty string.
 */
package app.labels;

import android.content.Context;

import com.ralnevio.documentreader.api.R;
import com.ralnevio.documentreader.api.DocumentReaderManager;

import app.camera.ReaderSession;

import java.lang.ref.Reference;

public class ExtendedTextResolver {
    public static String getExtendedText(Context context, int result) {
        // The empty string is both the null-context result and the fallback for codes without a
        // case; unlike CheckTextResolver, the code number itself is never returned.
        String text = "";
        if (context == null)
            return text;

        ReaderSession readerSession = null;

        // A missing reference or a cleared referent leaves readerSession null, and that null goes
        // to resolveString unchanged.
        Reference<ReaderSession> reference = DocumentReaderManager.getInstance().getListener();
        if (reference != null) {
            readerSession = reference.get();
        }

        // There is no default branch, so any value not listed keeps the empty string. 208 is
        // skipped between 207 and 209, and 214–249 and 251–299 have no case, so 208 or 260, for
        // example, returns "".
        switch (result) {
            case 201: {
                // Code 201 resolves the same resource, R.string.To, that CheckTextResolver uses
                // for check code 7, so editing that resource changes both texts.
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.To);
                break;
            }
            case 202: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Uj);
                break;
            }
            case 203: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.tj);
                break;
            }
            case 204: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.qq);
                break;
            }
            case 205: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Vb);
                break;
            }
            case 206: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.mp);
                break;
            }
            case 207: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Qj);
                break;
            }
            case 209: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Mc);
                break;
            }
            case 210: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.yk);
                break;
            }
            case 211: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Yq);
                break;
            }
            case 212: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Zo);
                break;
            }
            case 213: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.S5);
                break;
            }
            // 250 is the only code between the 201–213 block and the 300–309 block.
            case 250: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Jn);
                break;
            }
            // Codes 300 through 309 are contiguous, each with its own resource.
            case 300: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Ks);
                break;
            }
            case 301: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Gs);
                break;
            }
            case 302: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Is);
                break;
            }
            case 303: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Js);
                break;
            }
            case 304: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Hs);
                break;
            }
            case 305: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Ps);
                break;
            }
            case 306: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Ls);
                break;
            }
            case 307: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Ns);
                break;
            }
            case 308: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Os);
                break;
            }
            case 309: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Ms);
                break;
            }
        }

        // Returns whatever resolveString produced for the matched case, or the initial empty
        // string.
        return text;
    }
}
