/*
 * Handles a single lookup per call in a fixed order. It rejects a null Context first, then reads
 * the ReaderSession from the listener reference that DocumentReaderManager exposes, and finally
 * lets one large switch pick a string resource id that goes to resolveString with that session.
 * Nothing is kept between calls, so every call repeats the listener lookup. A code without a case
 * gives the same empty string as a null context, so an empty result does not tell the caller which
 * of the two happened.
 */
package app.labels;

import android.content.Context;

import com.ralnevio.documentreader.api.R;
import com.ralnevio.documentreader.api.DocumentReaderManager;

import app.camera.ReaderSession;

import java.lang.ref.Reference;

/**
 * Maps numeric result codes to localized text through the DocumentReaderManager singleton.
 */
public class ResultTextResolver {
    /**
     * Accepts any int, but only the exact values listed below produce resolved text. For example,
     * getResultText(ctx, 2049) returns resolveString's text for R.string.mb, while
     * getResultText(ctx, 2050) matches nothing and returns "".
     */
    public static String getResultText(Context context, int result) {
        // Set to the empty string so that the null-context return and the unmatched-code path
        // share one result; in CheckTextResolver the fallback is the code's digits instead.
        String text = "";
        // This check runs before any call into DocumentReaderManager, so a null context never reaches the lookup.
        if (context == null)
            return text;

        // Declared null so that a missing listener leaves nothing to dereference. The lookup runs
        // once per call, before the switch, so every case passes the same session value.
        ReaderSession readerSession = null;

        Reference<ReaderSession> reference = DocumentReaderManager.getInstance().getListener();
        // Reference.get() returns null once the referent is cleared, so readerSession can still be
        // null after this block; that null is handed to resolveString as is.
        if (reference != null) {
            readerSession = reference.get();
        }

        // Matching is by exact value, so case order has no effect on the result. The labels from 0
        // to 50002 run in ascending order, then a second block restarts at 1025, and 1026, 1120
        // and 1121 sit in the first run. Search the whole switch before adding a code, because a
        // repeated case label stops the class from compiling.
        switch (result) {
            // Code 0 has its own text, so zero is not treated as a missing result and does not
            // fall to the empty-string default.
            case 0: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Ol);
                break;
            }
            // 1026 is listed here rather than with its neighbours 1025 and 1027 further down;
            // moving it would not change behaviour.
            case 1026: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.oc);
                break;
            }
            // 1120 and 1121 are likewise kept apart from 1118, 1123 and 1125 at the bottom of the
            // switch.
            case 1120: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Dl);
                break;
            }
            case 1121: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.hn);
                break;
            }
            // The 2049–2137 span is sparse: only 2049, 2052, 2055, 2057, 2058, 2060, 2064, 2067,
            // 2068, 2070, 2074, 2077, 2092, 2110, 2115, 2117 and 2137 have cases. Any other value
            // in that span, such as 2050 or 2100, falls to default and yields "".
            case 2049: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.mb);
                break;
            }
            case 2052: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Dc);
                break;
            }
            case 2055: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.xk);
                break;
            }
            case 2057: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.jj);
                break;
            }
            case 2058: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Kq);
                break;
            }
            case 2060: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.gk);
                break;
            }
            case 2064: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.wl);
                break;
            }
            case 2067: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.qi);
                break;
            }
            case 2068: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.a);
                break;
            }
            case 2070: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.ep);
                break;
            }
            case 2074: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.mq);
                break;
            }
            case 2077: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.nr);
                break;
            }
            case 2092: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Kb);
                break;
            }
            case 2110: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.ym);
                break;
            }
            case 2115: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Tr);
                break;
            }
            case 2117: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.bc);
                break;
            }
            case 2137: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.rq);
                break;
            }
            // The 3073–3098 span has cases only for 3073, 3076, 3079, 3081, 3082, 3084 and 3098,
            // so 3074 or 3090, for instance, returns an empty string.
            case 3073: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.lb);
                break;
            }
            case 3076: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Ec);
                break;
            }
            case 3079: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.tk);
                break;
            }
            case 3081: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Zi);
                break;
            }
            case 3082: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Jq);
                break;
            }
            case 3084: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.hk);
                break;
            }
            case 3098: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.lq);
                break;
            }
            // Both 4096 and 4097 have cases, followed by 4100, 4103, 4105, 4106 and 4108; the
            // remaining codes between 4096 and 4108 are unmatched.
            case 4096: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.wb);
                break;
            }
            case 4097: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.ob);
                break;
            }
            case 4100: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Gc);
                break;
            }
            case 4103: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.wk);
                break;
            }
            case 4105: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.bj);
                break;
            }
            case 4106: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Hq);
                break;
            }
            case 4108: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.lk);
                break;
            }
            // The 5121 span lists 5121, 5124, 5127, 5129, 5130 and 5132. The 6145 span that
            // follows keeps only 6145, 6153, 6154 and 6156, so a code like 6150 returns "".
            case 5121: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.jb);
                break;
            }
            case 5124: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Fc);
                break;
            }
            case 5127: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.vk);
                break;
            }
            case 5129: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.fj);
                break;
            }
            case 5130: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Dq);
                break;
            }
            case 5132: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.jk);
                break;
            }
            case 6145: {
                text = DocumentReaderManager.getInstance().resolveString(
                        context, readerSession, R.string.pb);
                break;
            }
            case 6153: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.dj);
                break;
            }
            case 6154: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Mq);
                break;
            }
            case 6156: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.kk);
                break;
            }
            // 7169, 7177 and 7178 are the only codes in their span. The same three-code shape, a
            // first code followed by the codes eight and nine above it, repeats for 8193, 9217,
            // 10241, 11265, 12289 and 13313.
            case 7169: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.ub);
                break;
            }
            case 7177: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.hj);
                break;
            }
            case 7178: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Eq);
                break;
            }
            // Within each three-code group, the values in between, such as 8194 through 8200, have
            // no case and return the empty string.
            case 8193: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.qb);
                break;
            }
            case 8201: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.ej);
                break;
            }
            case 8202: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Sq);
                break;
            }
            case 9217: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.xb);
                break;
            }
            case 9225: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.cj);
                break;
            }
            case 9226: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Cq);
                break;
            }
            // 10000 through 10004 are consecutive, then 10011 and 10012 follow; 10005 to 10010
            // have no case, so getResultText(ctx, 10007) returns "".
            case 10000: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Sb);
                break;
            }
            case 10001: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Tb);
                break;
            }
            case 10002: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Rb);
                break;
            }
            case 10003: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Nb);
                break;
            }
            case 10004: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Ob);
                break;
            }
            case 10011: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.pa);
                break;
            }
            case 10012: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Cl);
                break;
            }
            case 10241: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.tb);
                break;
            }
            case 10249: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.aj);
                break;
            }
            case 10250: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Oq);
                break;
            }
            // 10560 stands alone between the 10241 group and the 11265 group.
            case 10560: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Sr);
                break;
            }
            case 11265: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.nb);
                break;
            }
            case 11273: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.ij);
                break;
            }
            case 11274: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.zq);
                break;
            }
            case 12289: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.hb);
                break;
            }
            case 12297: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.lj);
                break;
            }
            case 12298: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Fq);
                break;
            }
            case 13313: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.ib);
                break;
            }
            case 13321: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.gj);
                break;
            }
            case 13322: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Bq);
                break;
            }
            // From 14337 onward the groups shrink to pairs, 14337/14346, 15361/15370 and
            // 16385/16394, with each second code nine above the first.
            case 14337: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.vb);
                break;
            }
            case 14346: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Rq);
                break;
            }
            case 15361: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.kb);
                break;
            }
            case 15370: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Nq);
                break;
            }
            case 16385: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.rb);
                break;
            }
            case 16394: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Aq);
                break;
            }
            // 17418, 18442, 19466 and 20490 each appear alone, with no companion codes.
            case 17418: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Gq);
                break;
            }
            case 18442: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Iq);
                break;
            }
            case 19466: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Lq);
                break;
            }
            case 20490: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Pq);
                break;
            }
            // 50001 and 50002 are the largest codes handled; anything above them, and any negative
            // code, reaches default.
            case 50001: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Zc);
                break;
            }
            case 50002: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.ad);
                break;
            }
            // The switch restarts at 1025 here, after the ascending run that ended at 50002. This
            // block is dense: 1025 and every code from 1027 through 1069 have cases, and 1026 is
            // handled near the top.
            case 1025: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.sb);
                break;
            }
            case 1027: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.xc);
                break;
            }
            case 1028: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Hc);
                break;
            }
            case 1029: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.ed);
                break;
            }
            case 1030: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.yh);
                break;
            }
            case 1031: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.uk);
                break;
            }
            case 1032: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Ek);
                break;
            }
            case 1033: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.kj);
                break;
            }
            case 1034: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Qq);
                break;
            }
            case 1035: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Vj);
                break;
            }
            case 1036: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.ik);
                break;
            }
            case 1037: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Ik);
                break;
            }
            case 1038: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Sk);
                break;
            }
            case 1039: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Xk);
                break;
            }
            case 1040: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.vl);
                break;
            }
            case 1041: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.xl);
                break;
            }
            case 1042: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Il);
                break;
            }
            case 1043: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.ri);
                break;
            }
            case 1044: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.kn);
                break;
            }
            case 1045: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.So);
                break;
            }
            case 1046: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.dp);
                break;
            }
            case 1047: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Xp);
                break;
            }
            case 1048: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Yp);
                break;
            }
            case 1049: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.aq);
                break;
            }
            case 1050: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Yc);
                break;
            }
            case 1051: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.vq);
                break;
            }
            case 1052: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.ab);
                break;
            }
            case 1053: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.mr);
                break;
            }
            case 1054: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.xr);
                break;
            }
            case 1055: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Hr);
                break;
            }
            case 1056: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Rr);
                break;
            }
            case 1057: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.el);
                break;
            }
            case 1058: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Pr);
                break;
            }
            case 1059: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Zb);
                break;
            }
            case 1060: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.wq);
                break;
            }
            case 1061: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.oj);
                break;
            }
            case 1062: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Pl);
                break;
            }
            case 1063: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.bm);
                break;
            }
            case 1064: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.pr);
                break;
            }
            case 1065: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Dj);
                break;
            }
            case 1066: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.as);
                break;
            }
            case 1067: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.yb);
                break;
            }
            case 1068: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Lb);
                break;
            }
            case 1069: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Yb);
                break;
            }
            // 1070 has no case, so the run jumps from 1069 to 1071, and getResultText(ctx, 1070)
            // returns "".
            case 1071: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.qk);
                break;
            }
            // 1078 to 1082 are consecutive, while 1072 through 1077 are unmatched.
            case 1078: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Ra);
                break;
            }
            case 1079: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.sk);
                break;
            }
            case 1080: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.yj);
                break;
            }
            case 1081: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Kk);
                break;
            }
            case 1082: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Bm);
                break;
            }
            // After a gap at 1083–1085, every code from 1086 through 1104 has a case.
            case 1086: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.zm);
                break;
            }
            case 1087: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.El);
                break;
            }
            case 1088: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Jl);
                break;
            }
            case 1089: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.lr);
                break;
            }
            case 1090: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Ir);
                break;
            }
            case 1091: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Ur);
                break;
            }
            case 1092: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.rr);
                break;
            }
            case 1093: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.cc);
                break;
            }
            case 1094: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.op);
                break;
            }
            case 1095: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Fk);
                break;
            }
            case 1096: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.In);
                break;
            }
            case 1097: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.qr);
                break;
            }
            case 1098: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.vr);
                break;
            }
            case 1099: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Bl);
                break;
            }
            case 1100: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Am);
                break;
            }
            case 1101: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Ab);
                break;
            }
            case 1102: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Cm);
                break;
            }
            case 1103: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.dq);
                break;
            }
            case 1104: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Rm);
                break;
            }
            // 1105 and 1106 are unmatched; 1107 to 1111 resume the run, and 1112 is skipped before
            // 1113.
            case 1107: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Gl);
                break;
            }
            case 1108: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Ll);
                break;
            }
            case 1109: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.pc);
                break;
            }
            case 1110: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.zj);
                break;
            }
            case 1111: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Hl);
                break;
            }
            // 1113 to 1115 are followed by a gap at 1116 and 1117.
            case 1113: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.sq);
                break;
            }
            case 1114: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.or);
                break;
            }
            case 1115: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.tq);
                break;
            }
            // The last cases are sparse: 1118, 1123 and 1125 here, plus 1120 and 1121 near the
            // top, leave 1119, 1122 and 1124 unmatched.
            case 1118: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.eb);
                break;
            }
            case 1123: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.Rn);
                break;
            }
            case 1125: {
                text = DocumentReaderManager.getInstance().resolveString(context, readerSession, R.string.ci);
                break;
            }
            // Unmatched codes keep the empty string set at the start; no exception is thrown and
            // nothing is logged, so an unknown code passes silently to the caller.
            default:
                break;
        }
        // Returns the value resolveString gave for the matched case unchanged, or the initial
        // empty string.
        return text;
    }
}
