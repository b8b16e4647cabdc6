package app.labels;

import android.content.Context;

import com.ralnevio.documentreader.api.e3_2;
import com.ralnevio.documentreader.api.j2_2;

import app.camera.ReaderSession;

import java.lang.ref.Reference;

/**
 * Maps extended status codes 201 to 309 to localized text, resolving them the same way as
 * ResultTextResolver.
 */
public class ExtendedTextResolver {
    /**
     * Returns an empty string for a null context or an unmapped code.
     */
    public static String getExtendedText(Context context, int result) {
        String text = "";
        if (context == null)
            return text;

        ReaderSession readerSession = null;

        // The reference may be null or already cleared. A null session is still passed to f.
        Reference<ReaderSession> reference = j2_2.F0().e();
        if (reference != null) {
            readerSession = reference.get();
        }

        // There is no default branch, so unmatched codes fall through with the empty string.
        // Unmapped codes include 208, 214 to 249 and 251 to 299.
        switch (result) {
            // Uses the same key as CheckTextResolver case 7, so both show the same text.
            case 201: {
                text = j2_2.F0().f(context, readerSession, e3_2.To);
                break;
            }
            case 202: {
                text = j2_2.F0().f(context, readerSession, e3_2.Uj);
                break;
            }
            case 203: {
                text = j2_2.F0().f(context, readerSession, e3_2.tj);
                break;
            }
            case 204: {
                text = j2_2.F0().f(context, readerSession, e3_2.qq);
                break;
            }
            case 205: {
                text = j2_2.F0().f(context, readerSession, e3_2.Vb);
                break;
            }
            case 206: {
                text = j2_2.F0().f(context, readerSession, e3_2.mp);
                break;
            }
            case 207: {
                text = j2_2.F0().f(context, readerSession, e3_2.Qj);
                break;
            }
            case 209: {
                text = j2_2.F0().f(context, readerSession, e3_2.Mc);
                break;
            }
            case 210: {
                text = j2_2.F0().f(context, readerSession, e3_2.yk);
                break;
            }
            case 211: {
                text = j2_2.F0().f(context, readerSession, e3_2.Yq);
                break;
            }
            case 212: {
                text = j2_2.F0().f(context, readerSession, e3_2.Zo);
                break;
            }
            case 213: {
                text = j2_2.F0().f(context, readerSession, e3_2.S5);
                break;
            }
            case 250: {
                text = j2_2.F0().f(context, readerSession, e3_2.Jn);
                break;
            }
            case 300: {
                text = j2_2.F0().f(context, readerSession, e3_2.Ks);
                break;
            }
            case 301: {
                text = j2_2.F0().f(context, readerSession, e3_2.Gs);
                break;
            }
            case 302: {
                text = j2_2.F0().f(context, readerSession, e3_2.Is);
                break;
            }
            case 303: {
                text = j2_2.F0().f(context, readerSession, e3_2.Js);
                break;
            }
            case 304: {
                text = j2_2.F0().f(context, readerSession, e3_2.Hs);
                break;
            }
            case 305: {
                text = j2_2.F0().f(context, readerSession, e3_2.Ps);
                break;
            }
            case 306: {
                text = j2_2.F0().f(context, readerSession, e3_2.Ls);
                break;
            }
            case 307: {
                text = j2_2.F0().f(context, readerSession, e3_2.Ns);
                break;
            }
            case 308: {
                text = j2_2.F0().f(context, readerSession, e3_2.Os);
                break;
            }
            case 309: {
                text = j2_2.F0().f(context, readerSession, e3_2.Ms);
                break;
            }
        }

        return text;
    }
}
