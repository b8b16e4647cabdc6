/*
 * Maps an integer data-file type to a label for display. The single static method first fetches
 * the current reader session from the manager's listener reference. A switch then does one of
 * three things: returns a fixed uppercase constant, asks the manager to resolve a string resource
 * against the context and session, or resolves a resource and appends a bracketed DG number. A
 * null context and a type that matches no case both give an empty string, so the result alone
 * cannot tell those two outcomes apart.
 */
package app.labels;

import android.content.Context;

import com.ralnevio.documentreader.api.R;
import com.ralnevio.documentreader.api.DocumentReaderManager;
import app.camera.ReaderSession;

import java.lang.ref.Reference;

public class DataFileTypeLabels {

    public static String getDataFileTypeName(Context c, int type) {
        // A null context stops before the manager is touched, so no session lookup or resource
        // resolution runs.
        if (c == null)
            return "";

        // Stays null when the manager has no listener or when the listener's referent has already
        // been cleared; null is then passed to resolveString as the session argument.
        ReaderSession readerSession = null;
        Reference listener = DocumentReaderManager.getInstance().getListener();
        if (listener != null) {
            // Reference.get returns the referent or null, and the cast expects that referent to be
            // a ReaderSession; an object of another class would throw ClassCastException here,
            // before any case is checked.
            readerSession = (ReaderSession) listener.get();
        }

        // Case labels are not in numeric order (166 and 167 come before 101, and 201 before 200).
        // Java matches a switch by value, so the order has no effect, and a repeated label would
        // not compile, so each type appears at most once.
        switch (type) {
            // Type 0 and the other literal-returning cases give fixed uppercase text that never
            // goes through the manager, so it is the same for every context and session.
            case 0:
                return "DFT_UNSPECIFIED";
            case 1:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.hd);
            case 2:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.sd);
            case 3:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.ud);
            case 4:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.vd);
            case 5:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.wd);
            case 6:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.xd);
            case 7:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.yd);
            case 8:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.zd);
            case 9:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Ad);
            case 10:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.id);
            case 11:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.jd);
            case 12:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.kd);
            case 13:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.ld);
            case 14:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.md);
            case 15:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.nd);
            case 16:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.od);
            case 17:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.pd);
            case 18:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.qd);
            case 19:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.rd);
            case 20:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.td);
            // Types 1 to 23 form one unbroken run in which each case resolves a single resource
            // and adds no suffix.
            case 21:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Mi);
            case 22:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Ii);
            case 23:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Hi);
            case 166:
                return "DFT_DL_CE";
            case 167:
                return "DFT_DL_CVCA";
            // Types 101 to 121 resolve a resource and then append a suffix whose number is the
            // type minus 100; for example, 114 gives the resolved ln text followed by " (DG14)".
            // The suffix is added after resolution, so it stays the same text in every locale.
            case 101:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.wp) + " (DG1)";
            case 102:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.ul) + " (DG2)";
            case 103:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Kh) + " (DG3)";
            case 104:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.zk) + " (DG4)";
            case 105:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Bj) + " (DG5)";
            case 106:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.zb) + " (DG6)";
            case 107:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.qa) + " (DG7)";
            case 108:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Gh) + " (DG8)";
            case 109:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Mo) + " (DG9)";
            case 110:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.en) + " (DG10)";
            case 111:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.pq) + " (DG11)";
            case 112:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Gn) + " (DG12)";
            // Types 113, 114, 115 and 116 all resolve ln, so their labels differ only in the
            // appended suffix. The same holds for 117 and 118 with Oo, and for 112 and 121 with
            // Gn.
            case 113:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.ln) + " (DG13)";
            case 114:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.ln) + " (DG14)";
            case 115:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.ln) + " (DG15)";
            case 116:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.ln) + " (DG16)";
            case 117:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Oo) + " (DG17)";
            case 118:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Oo) + " (DG18)";
            case 119:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Es) + " (DG19)";
            case 120:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Fs) + " (DG20)";
            case 121:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Gn) + " (DG21)";
            // The 150 to 165 block returns resolved text without a suffix. Type 150 repeats the Hi
            // label of type 23, and 165 repeats the Mi label of type 21, so those pairs display
            // identically.
            case 150:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Hi);
            case 151:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.ti);
            case 152:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.zi);
            case 153:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Ai);
            case 154:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Bi);
            case 155:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Ci);
            case 156:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Di);
            case 157:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Ei);
            case 158:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Fi);
            case 159:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Gi);
            case 160:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.ui);
            case 161:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.vi);
            case 162:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.wi);
            case 163:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.xi);
            case 164:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.yi);
            case 165:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Mi);
            // Each of 200, 201 and 202 resolves its own resource.
            case 201:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Ki);
            case 200:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Ji);
            case 202:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Li);
            // From here on, resolved and literal cases are mixed. Types 600, 700, 300 and 301 go
            // through resolveString. Types 400, 500, 501, 601 to 603, 701 to 703 and 1000 return
            // fixed text.
            case 400:
                return "DFT_ATR";
            case 500:
                return "DFT_ESIGN_PK";
            case 501:
                return "DFT_ESIGN_SIGNEDDATA";
            case 600:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.gd);
            case 601:
                return "DFT_MASTERLIST";
            case 602:
                return "DFT_DEFECTLIST";
            case 603:
                return "DFT_DEVIATIONLIST";
            case 700:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.fd);
            case 701:
                return "DFT_SESSION";
            case 702:
                return "DFT_LOGDATA";
            case 703:
                return "DFT_CHIP_PROPERTIES";
            case 300:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Lm);
            case 301:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Mm);
            // 1000 is the highest type the switch recognizes. Any value above it falls through to
            // the final return, as do gaps such as 24 to 100, 122 to 149 or 168 to 199.
            case 1000:
                return "DFT_USERDEFINED";
        }

        // Unlike CodeLabels, which falls back to the number itself, this method returns text that
        // gives no hint of the value that missed.
        return "";
    }
}
