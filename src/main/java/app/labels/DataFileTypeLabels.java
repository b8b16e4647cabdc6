package app.labels;

import android.content.Context;

import com.ralnevio.documentreader.api.e3_2;
import com.ralnevio.documentreader.api.j2_2;
import app.camera.ReaderSession;

import java.lang.ref.Reference;

public class DataFileTypeLabels {

    /**
     * Returns a display label for a data file type code, or an empty string when the context is
     * null or the code has no case below.
     */
    public static String getDataFileTypeName(Context c, int type) {
        // Without a context no lookup can be made, so the method returns an empty string rather
        // than a partial label.
        if (c == null)
            return "";

        // The session stays null when no reference is registered or its referent has been cleared;
        // the lookup is called with null in that case.
        ReaderSession readerSession = null;
        // The reference is read once per call and resolved here, so every case below uses the same
        // session value.
        Reference listener = j2_2.F0().e();
        if (listener != null) {
            // The cast is unchecked at compile time; a referent that is not a ReaderSession throws
            // ClassCastException here, before any label is chosen.
            readerSession = (ReaderSession) listener.get();
        }

        // Some codes return a fixed constant-style name instead of a lookup, so their labels never
        // change with the context or session.
        switch (type) {
            case 0:
                return "DFT_UNSPECIFIED";
            case 1:
                return j2_2.F0().f(c, readerSession, e3_2.hd);
            case 2:
                return j2_2.F0().f(c, readerSession, e3_2.sd);
            case 3:
                return j2_2.F0().f(c, readerSession, e3_2.ud);
            case 4:
                return j2_2.F0().f(c, readerSession, e3_2.vd);
            case 5:
                return j2_2.F0().f(c, readerSession, e3_2.wd);
            case 6:
                return j2_2.F0().f(c, readerSession, e3_2.xd);
            case 7:
                return j2_2.F0().f(c, readerSession, e3_2.yd);
            case 8:
                return j2_2.F0().f(c, readerSession, e3_2.zd);
            case 9:
                return j2_2.F0().f(c, readerSession, e3_2.Ad);
            case 10:
                return j2_2.F0().f(c, readerSession, e3_2.id);
            case 11:
                return j2_2.F0().f(c, readerSession, e3_2.jd);
            case 12:
                return j2_2.F0().f(c, readerSession, e3_2.kd);
            case 13:
                return j2_2.F0().f(c, readerSession, e3_2.ld);
            case 14:
                return j2_2.F0().f(c, readerSession, e3_2.md);
            case 15:
                return j2_2.F0().f(c, readerSession, e3_2.nd);
            case 16:
                return j2_2.F0().f(c, readerSession, e3_2.od);
            case 17:
                return j2_2.F0().f(c, readerSession, e3_2.pd);
            case 18:
                return j2_2.F0().f(c, readerSession, e3_2.qd);
            case 19:
                return j2_2.F0().f(c, readerSession, e3_2.rd);
            case 20:
                return j2_2.F0().f(c, readerSession, e3_2.td);
            case 21:
                return j2_2.F0().f(c, readerSession, e3_2.Mi);
            case 22:
                return j2_2.F0().f(c, readerSession, e3_2.Ii);
            case 23:
                return j2_2.F0().f(c, readerSession, e3_2.Hi);
            // These two codes sit out of numeric order between the 1–23 and 101–121 blocks; a
            // switch matches by value, so the order of cases has no effect.
            case 166:
                return "DFT_DL_CE";
            case 167:
                return "DFT_DL_CVCA";
            case 101:
                // Codes 101 to 121 map in order to DG1 to DG21: the suffix number is the code
                // minus 100, so 113 gives " (DG13)".
                return j2_2.F0().f(c, readerSession, e3_2.wp) + " (DG1)";
            case 102:
                return j2_2.F0().f(c, readerSession, e3_2.ul) + " (DG2)";
            case 103:
                return j2_2.F0().f(c, readerSession, e3_2.Kh) + " (DG3)";
            case 104:
                return j2_2.F0().f(c, readerSession, e3_2.zk) + " (DG4)";
            case 105:
                return j2_2.F0().f(c, readerSession, e3_2.Bj) + " (DG5)";
            case 106:
                return j2_2.F0().f(c, readerSession, e3_2.zb) + " (DG6)";
            case 107:
                return j2_2.F0().f(c, readerSession, e3_2.qa) + " (DG7)";
            case 108:
                return j2_2.F0().f(c, readerSession, e3_2.Gh) + " (DG8)";
            case 109:
                return j2_2.F0().f(c, readerSession, e3_2.Mo) + " (DG9)";
            case 110:
                return j2_2.F0().f(c, readerSession, e3_2.en) + " (DG10)";
            case 111:
                return j2_2.F0().f(c, readerSession, e3_2.pq) + " (DG11)";
            case 112:
                return j2_2.F0().f(c, readerSession, e3_2.Gn) + " (DG12)";
            case 113:
                return j2_2.F0().f(c, readerSession, e3_2.ln) + " (DG13)";
            // Codes 113 to 116 share one lookup key, as do 117 and 118, and 112 and 121; only the
            // appended suffix tells those labels apart.
            case 114:
                return j2_2.F0().f(c, readerSession, e3_2.ln) + " (DG14)";
            case 115:
                return j2_2.F0().f(c, readerSession, e3_2.ln) + " (DG15)";
            case 116:
                return j2_2.F0().f(c, readerSession, e3_2.ln) + " (DG16)";
            case 117:
                return j2_2.F0().f(c, readerSession, e3_2.Oo) + " (DG17)";
            case 118:
                return j2_2.F0().f(c, readerSession, e3_2.Oo) + " (DG18)";
            case 119:
                return j2_2.F0().f(c, readerSession, e3_2.Es) + " (DG19)";
            case 120:
                return j2_2.F0().f(c, readerSession, e3_2.Fs) + " (DG20)";
            case 121:
                return j2_2.F0().f(c, readerSession, e3_2.Gn) + " (DG21)";
            // Code 150 uses the same key as code 23, and code 165 the same key as code 21, so each
            // pair returns identical text.
            case 150:
                return j2_2.F0().f(c, readerSession, e3_2.Hi);
            case 151:
                return j2_2.F0().f(c, readerSession, e3_2.ti);
            case 152:
                return j2_2.F0().f(c, readerSession, e3_2.zi);
            case 153:
                return j2_2.F0().f(c, readerSession, e3_2.Ai);
            case 154:
                return j2_2.F0().f(c, readerSession, e3_2.Bi);
            case 155:
                return j2_2.F0().f(c, readerSession, e3_2.Ci);
            case 156:
                return j2_2.F0().f(c, readerSession, e3_2.Di);
            case 157:
                return j2_2.F0().f(c, readerSession, e3_2.Ei);
            case 158:
                return j2_2.F0().f(c, readerSession, e3_2.Fi);
            case 159:
                return j2_2.F0().f(c, readerSession, e3_2.Gi);
            case 160:
                return j2_2.F0().f(c, readerSession, e3_2.ui);
            case 161:
                return j2_2.F0().f(c, readerSession, e3_2.vi);
            case 162:
                return j2_2.F0().f(c, readerSession, e3_2.wi);
            case 163:
                return j2_2.F0().f(c, readerSession, e3_2.xi);
            case 164:
                return j2_2.F0().f(c, readerSession, e3_2.yi);
            case 165:
                return j2_2.F0().f(c, readerSession, e3_2.Mi);
            // 201 is listed before 200; as with every case here, the order does not change which
            // label is returned.
            case 201:
                return j2_2.F0().f(c, readerSession, e3_2.Ki);
            case 200:
                return j2_2.F0().f(c, readerSession, e3_2.Ji);
            case 202:
                return j2_2.F0().f(c, readerSession, e3_2.Li);
            case 400:
                return "DFT_ATR";
            case 500:
                return "DFT_ESIGN_PK";
            case 501:
                return "DFT_ESIGN_SIGNEDDATA";
            case 600:
                return j2_2.F0().f(c, readerSession, e3_2.gd);
            case 601:
                return "DFT_MASTERLIST";
            case 602:
                return "DFT_DEFECTLIST";
            case 603:
                return "DFT_DEVIATIONLIST";
            case 700:
                return j2_2.F0().f(c, readerSession, e3_2.fd);
            case 701:
                return "DFT_SESSION";
            case 702:
                return "DFT_LOGDATA";
            case 703:
                return "DFT_CHIP_PROPERTIES";
            case 300:
                return j2_2.F0().f(c, readerSession, e3_2.Lm);
            case 301:
                return j2_2.F0().f(c, readerSession, e3_2.Mm);
            case 1000:
                return "DFT_USERDEFINED";
        }

        // Unknown codes, including negative ones, fall through to an empty string, so callers
        // cannot tell an unmapped code from a null context.
        return "";
    }
}
