package app.labels;

import android.content.Context;

import com.ralnevio.documentreader.api.e3_2;
import com.ralnevio.documentreader.api.j2_2;

import app.camera.ReaderSession;

import java.lang.ref.Reference;

/**
 * Maps numeric result codes to localized text through the j2_2 singleton.
 */
public class ResultTextResolver {
    /**
     * Returns an empty string when the context is null or the code has no case. It never returns
     * the code itself, unlike CheckTextResolver.getCheckText.
     */
    public static String getResultText(Context context, int result) {
        String text = "";
        // This check runs before any call into j2_2, so a null context never reaches the lookup.
        if (context == null)
            return text;

        ReaderSession readerSession = null;

        // The reference can be absent, and its referent may already have been cleared. In either
        // case readerSession stays null and is still passed to f below.
        Reference<ReaderSession> reference = j2_2.F0().e();
        if (reference != null) {
            readerSession = reference.get();
        }

        // Case order does not matter in a switch. The 1025 to 1125 block near the end sits apart
        // from the ascending run above it. Adding a code that already has a case is a compile
        // error, so search before adding.
        switch (result) {
            case 0: {
                // Result 0 has its own text. It does not fall to the empty default.
                text = j2_2.F0().f(context, readerSession, e3_2.Ol);
                break;
            }
            // 1026 is listed here, while its neighbours 1025 and 1027 are in the block further
            // down.
            case 1026: {
                text = j2_2.F0().f(context, readerSession, e3_2.oc);
                break;
            }
            case 1120: {
                text = j2_2.F0().f(context, readerSession, e3_2.Dl);
                break;
            }
            case 1121: {
                text = j2_2.F0().f(context, readerSession, e3_2.hn);
                break;
            }
            case 2049: {
                text = j2_2.F0().f(context, readerSession, e3_2.mb);
                break;
            }
            case 2052: {
                text = j2_2.F0().f(context, readerSession, e3_2.Dc);
                break;
            }
            case 2055: {
                text = j2_2.F0().f(context, readerSession, e3_2.xk);
                break;
            }
            case 2057: {
                text = j2_2.F0().f(context, readerSession, e3_2.jj);
                break;
            }
            case 2058: {
                text = j2_2.F0().f(context, readerSession, e3_2.Kq);
                break;
            }
            case 2060: {
                text = j2_2.F0().f(context, readerSession, e3_2.gk);
                break;
            }
            case 2064: {
                text = j2_2.F0().f(context, readerSession, e3_2.wl);
                break;
            }
            case 2067: {
                text = j2_2.F0().f(context, readerSession, e3_2.qi);
                break;
            }
            case 2068: {
                text = j2_2.F0().f(context, readerSession, e3_2.a);
                break;
            }
            case 2070: {
                text = j2_2.F0().f(context, readerSession, e3_2.ep);
                break;
            }
            case 2074: {
                text = j2_2.F0().f(context, readerSession, e3_2.mq);
                break;
            }
            case 2077: {
                text = j2_2.F0().f(context, readerSession, e3_2.nr);
                break;
            }
            case 2092: {
                text = j2_2.F0().f(context, readerSession, e3_2.Kb);
                break;
            }
            case 2110: {
                text = j2_2.F0().f(context, readerSession, e3_2.ym);
                break;
            }
            case 2115: {
                text = j2_2.F0().f(context, readerSession, e3_2.Tr);
                break;
            }
            case 2117: {
                text = j2_2.F0().f(context, readerSession, e3_2.bc);
                break;
            }
            case 2137: {
                text = j2_2.F0().f(context, readerSession, e3_2.rq);
                break;
            }
            case 3073: {
                text = j2_2.F0().f(context, readerSession, e3_2.lb);
                break;
            }
            case 3076: {
                text = j2_2.F0().f(context, readerSession, e3_2.Ec);
                break;
            }
            case 3079: {
                text = j2_2.F0().f(context, readerSession, e3_2.tk);
                break;
            }
            case 3081: {
                text = j2_2.F0().f(context, readerSession, e3_2.Zi);
                break;
            }
            case 3082: {
                text = j2_2.F0().f(context, readerSession, e3_2.Jq);
                break;
            }
            case 3084: {
                text = j2_2.F0().f(context, readerSession, e3_2.hk);
                break;
            }
            case 3098: {
                text = j2_2.F0().f(context, readerSession, e3_2.lq);
                break;
            }
            case 4096: {
                text = j2_2.F0().f(context, readerSession, e3_2.wb);
                break;
            }
            case 4097: {
                text = j2_2.F0().f(context, readerSession, e3_2.ob);
                break;
            }
            case 4100: {
                text = j2_2.F0().f(context, readerSession, e3_2.Gc);
                break;
            }
            case 4103: {
                text = j2_2.F0().f(context, readerSession, e3_2.wk);
                break;
            }
            case 4105: {
                text = j2_2.F0().f(context, readerSession, e3_2.bj);
                break;
            }
            case 4106: {
                text = j2_2.F0().f(context, readerSession, e3_2.Hq);
                break;
            }
            case 4108: {
                text = j2_2.F0().f(context, readerSession, e3_2.lk);
                break;
            }
            case 5121: {
                text = j2_2.F0().f(context, readerSession, e3_2.jb);
                break;
            }
            case 5124: {
                text = j2_2.F0().f(context, readerSession, e3_2.Fc);
                break;
            }
            case 5127: {
                text = j2_2.F0().f(context, readerSession, e3_2.vk);
                break;
            }
            case 5129: {
                text = j2_2.F0().f(context, readerSession, e3_2.fj);
                break;
            }
            case 5130: {
                text = j2_2.F0().f(context, readerSession, e3_2.Dq);
                break;
            }
            case 5132: {
                text = j2_2.F0().f(context, readerSession, e3_2.jk);
                break;
            }
            case 6145: {
                text = j2_2.F0().f(
                        context, readerSession, e3_2.pb);
                break;
            }
            case 6153: {
                text = j2_2.F0().f(context, readerSession, e3_2.dj);
                break;
            }
            case 6154: {
                text = j2_2.F0().f(context, readerSession, e3_2.Mq);
                break;
            }
            case 6156: {
                text = j2_2.F0().f(context, readerSession, e3_2.kk);
                break;
            }
            case 7169: {
                text = j2_2.F0().f(context, readerSession, e3_2.ub);
                break;
            }
            case 7177: {
                text = j2_2.F0().f(context, readerSession, e3_2.hj);
                break;
            }
            case 7178: {
                text = j2_2.F0().f(context, readerSession, e3_2.Eq);
                break;
            }
            case 8193: {
                text = j2_2.F0().f(context, readerSession, e3_2.qb);
                break;
            }
            case 8201: {
                text = j2_2.F0().f(context, readerSession, e3_2.ej);
                break;
            }
            case 8202: {
                text = j2_2.F0().f(context, readerSession, e3_2.Sq);
                break;
            }
            case 9217: {
                text = j2_2.F0().f(context, readerSession, e3_2.xb);
                break;
            }
            case 9225: {
                text = j2_2.F0().f(context, readerSession, e3_2.cj);
                break;
            }
            case 9226: {
                text = j2_2.F0().f(context, readerSession, e3_2.Cq);
                break;
            }
            // 10000 to 10004 form a consecutive run, then the run continues at 10011 and 10012.
            // Codes in between return an empty string.
            case 10000: {
                text = j2_2.F0().f(context, readerSession, e3_2.Sb);
                break;
            }
            case 10001: {
                text = j2_2.F0().f(context, readerSession, e3_2.Tb);
                break;
            }
            case 10002: {
                text = j2_2.F0().f(context, readerSession, e3_2.Rb);
                break;
            }
            case 10003: {
                text = j2_2.F0().f(context, readerSession, e3_2.Nb);
                break;
            }
            case 10004: {
                text = j2_2.F0().f(context, readerSession, e3_2.Ob);
                break;
            }
            case 10011: {
                text = j2_2.F0().f(context, readerSession, e3_2.pa);
                break;
            }
            case 10012: {
                text = j2_2.F0().f(context, readerSession, e3_2.Cl);
                break;
            }
            case 10241: {
                text = j2_2.F0().f(context, readerSession, e3_2.tb);
                break;
            }
            case 10249: {
                text = j2_2.F0().f(context, readerSession, e3_2.aj);
                break;
            }
            case 10250: {
                text = j2_2.F0().f(context, readerSession, e3_2.Oq);
                break;
            }
            case 10560: {
                text = j2_2.F0().f(context, readerSession, e3_2.Sr);
                break;
            }
            case 11265: {
                text = j2_2.F0().f(context, readerSession, e3_2.nb);
                break;
            }
            case 11273: {
                text = j2_2.F0().f(context, readerSession, e3_2.ij);
                break;
            }
            case 11274: {
                text = j2_2.F0().f(context, readerSession, e3_2.zq);
                break;
            }
            case 12289: {
                text = j2_2.F0().f(context, readerSession, e3_2.hb);
                break;
            }
            case 12297: {
                text = j2_2.F0().f(context, readerSession, e3_2.lj);
                break;
            }
            case 12298: {
                text = j2_2.F0().f(context, readerSession, e3_2.Fq);
                break;
            }
            case 13313: {
                text = j2_2.F0().f(context, readerSession, e3_2.ib);
                break;
            }
            case 13321: {
                text = j2_2.F0().f(context, readerSession, e3_2.gj);
                break;
            }
            case 13322: {
                text = j2_2.F0().f(context, readerSession, e3_2.Bq);
                break;
            }
            case 14337: {
                text = j2_2.F0().f(context, readerSession, e3_2.vb);
                break;
            }
            case 14346: {
                text = j2_2.F0().f(context, readerSession, e3_2.Rq);
                break;
            }
            case 15361: {
                text = j2_2.F0().f(context, readerSession, e3_2.kb);
                break;
            }
            case 15370: {
                text = j2_2.F0().f(context, readerSession, e3_2.Nq);
                break;
            }
            case 16385: {
                text = j2_2.F0().f(context, readerSession, e3_2.rb);
                break;
            }
            case 16394: {
                text = j2_2.F0().f(context, readerSession, e3_2.Aq);
                break;
            }
            case 17418: {
                text = j2_2.F0().f(context, readerSession, e3_2.Gq);
                break;
            }
            case 18442: {
                text = j2_2.F0().f(context, readerSession, e3_2.Iq);
                break;
            }
            case 19466: {
                text = j2_2.F0().f(context, readerSession, e3_2.Lq);
                break;
            }
            case 20490: {
                text = j2_2.F0().f(context, readerSession, e3_2.Pq);
                break;
            }
            // 50001 and 50002 are the highest codes handled here.
            case 50001: {
                text = j2_2.F0().f(context, readerSession, e3_2.Zc);
                break;
            }
            case 50002: {
                text = j2_2.F0().f(context, readerSession, e3_2.ad);
                break;
            }
            // The second block of 1025 to 1125 has gaps. For example 1070, 1072 to 1077, 1083 to
            // 1085, 1105, 1106, 1112, 1116, 1117, 1119, 1122 and 1124 have no case and yield an
            // empty string.
            case 1025: {
                text = j2_2.F0().f(context, readerSession, e3_2.sb);
                break;
            }
            case 1027: {
                text = j2_2.F0().f(context, readerSession, e3_2.xc);
                break;
            }
            case 1028: {
                text = j2_2.F0().f(context, readerSession, e3_2.Hc);
                break;
            }
            case 1029: {
                text = j2_2.F0().f(context, readerSession, e3_2.ed);
                break;
            }
            case 1030: {
                text = j2_2.F0().f(context, readerSession, e3_2.yh);
                break;
            }
            case 1031: {
                text = j2_2.F0().f(context, readerSession, e3_2.uk);
                break;
            }
            case 1032: {
                text = j2_2.F0().f(context, readerSession, e3_2.Ek);
                break;
            }
            case 1033: {
                text = j2_2.F0().f(context, readerSession, e3_2.kj);
                break;
            }
            case 1034: {
                text = j2_2.F0().f(context, readerSession, e3_2.Qq);
                break;
            }
            case 1035: {
                text = j2_2.F0().f(context, readerSession, e3_2.Vj);
                break;
            }
            case 1036: {
                text = j2_2.F0().f(context, readerSession, e3_2.ik);
                break;
            }
            case 1037: {
                text = j2_2.F0().f(context, readerSession, e3_2.Ik);
                break;
            }
            case 1038: {
                text = j2_2.F0().f(context, readerSession, e3_2.Sk);
                break;
            }
            case 1039: {
                text = j2_2.F0().f(context, readerSession, e3_2.Xk);
                break;
            }
            case 1040: {
                text = j2_2.F0().f(context, readerSession, e3_2.vl);
                break;
            }
            case 1041: {
                text = j2_2.F0().f(context, readerSession, e3_2.xl);
                break;
            }
            case 1042: {
                text = j2_2.F0().f(context, readerSession, e3_2.Il);
                break;
            }
            case 1043: {
                text = j2_2.F0().f(context, readerSession, e3_2.ri);
                break;
            }
            case 1044: {
                text = j2_2.F0().f(context, readerSession, e3_2.kn);
                break;
            }
            case 1045: {
                text = j2_2.F0().f(context, readerSession, e3_2.So);
                break;
            }
            case 1046: {
                text = j2_2.F0().f(context, readerSession, e3_2.dp);
                break;
            }
            case 1047: {
                text = j2_2.F0().f(context, readerSession, e3_2.Xp);
                break;
            }
            case 1048: {
                text = j2_2.F0().f(context, readerSession, e3_2.Yp);
                break;
            }
            case 1049: {
                text = j2_2.F0().f(context, readerSession, e3_2.aq);
                break;
            }
            case 1050: {
                text = j2_2.F0().f(context, readerSession, e3_2.Yc);
                break;
            }
            case 1051: {
                text = j2_2.F0().f(context, readerSession, e3_2.vq);
                break;
            }
            case 1052: {
                text = j2_2.F0().f(context, readerSession, e3_2.ab);
                break;
            }
            case 1053: {
                text = j2_2.F0().f(context, readerSession, e3_2.mr);
                break;
            }
            case 1054: {
                text = j2_2.F0().f(context, readerSession, e3_2.xr);
                break;
            }
            case 1055: {
                text = j2_2.F0().f(context, readerSession, e3_2.Hr);
                break;
            }
            case 1056: {
                text = j2_2.F0().f(context, readerSession, e3_2.Rr);
                break;
            }
            case 1057: {
                text = j2_2.F0().f(context, readerSession, e3_2.el);
                break;
            }
            case 1058: {
                text = j2_2.F0().f(context, readerSession, e3_2.Pr);
                break;
            }
            case 1059: {
                text = j2_2.F0().f(context, readerSession, e3_2.Zb);
                break;
            }
            case 1060: {
                text = j2_2.F0().f(context, readerSession, e3_2.wq);
                break;
            }
            case 1061: {
                text = j2_2.F0().f(context, readerSession, e3_2.oj);
                break;
            }
            case 1062: {
                text = j2_2.F0().f(context, readerSession, e3_2.Pl);
                break;
            }
            case 1063: {
                text = j2_2.F0().f(context, readerSession, e3_2.bm);
                break;
            }
            case 1064: {
                text = j2_2.F0().f(context, readerSession, e3_2.pr);
                break;
            }
            case 1065: {
                text = j2_2.F0().f(context, readerSession, e3_2.Dj);
                break;
            }
            case 1066: {
                text = j2_2.F0().f(context, readerSession, e3_2.as);
                break;
            }
            case 1067: {
                text = j2_2.F0().f(context, readerSession, e3_2.yb);
                break;
            }
            case 1068: {
                text = j2_2.F0().f(context, readerSession, e3_2.Lb);
                break;
            }
            case 1069: {
                text = j2_2.F0().f(context, readerSession, e3_2.Yb);
                break;
            }
            case 1071: {
                text = j2_2.F0().f(context, readerSession, e3_2.qk);
                break;
            }
            case 1078: {
                text = j2_2.F0().f(context, readerSession, e3_2.Ra);
                break;
            }
            case 1079: {
                text = j2_2.F0().f(context, readerSession, e3_2.sk);
                break;
            }
            case 1080: {
                text = j2_2.F0().f(context, readerSession, e3_2.yj);
                break;
            }
            case 1081: {
                text = j2_2.F0().f(context, readerSession, e3_2.Kk);
                break;
            }
            case 1082: {
                text = j2_2.F0().f(context, readerSession, e3_2.Bm);
                break;
            }
            case 1086: {
                text = j2_2.F0().f(context, readerSession, e3_2.zm);
                break;
            }
            case 1087: {
                text = j2_2.F0().f(context, readerSession, e3_2.El);
                break;
            }
            case 1088: {
                text = j2_2.F0().f(context, readerSession, e3_2.Jl);
                break;
            }
            case 1089: {
                text = j2_2.F0().f(context, readerSession, e3_2.lr);
                break;
            }
            case 1090: {
                text = j2_2.F0().f(context, readerSession, e3_2.Ir);
                break;
            }
            case 1091: {
                text = j2_2.F0().f(context, readerSession, e3_2.Ur);
                break;
            }
            case 1092: {
                text = j2_2.F0().f(context, readerSession, e3_2.rr);
                break;
            }
            case 1093: {
                text = j2_2.F0().f(context, readerSession, e3_2.cc);
                break;
            }
            case 1094: {
                text = j2_2.F0().f(context, readerSession, e3_2.op);
                break;
            }
            case 1095: {
                text = j2_2.F0().f(context, readerSession, e3_2.Fk);
                break;
            }
            case 1096: {
                text = j2_2.F0().f(context, readerSession, e3_2.In);
                break;
            }
            case 1097: {
                text = j2_2.F0().f(context, readerSession, e3_2.qr);
                break;
            }
            case 1098: {
                text = j2_2.F0().f(context, readerSession, e3_2.vr);
                break;
            }
            case 1099: {
                text = j2_2.F0().f(context, readerSession, e3_2.Bl);
                break;
            }
            case 1100: {
                text = j2_2.F0().f(context, readerSession, e3_2.Am);
                break;
            }
            case 1101: {
                text = j2_2.F0().f(context, readerSession, e3_2.Ab);
                break;
            }
            case 1102: {
                text = j2_2.F0().f(context, readerSession, e3_2.Cm);
                break;
            }
            case 1103: {
                text = j2_2.F0().f(context, readerSession, e3_2.dq);
                break;
            }
            case 1104: {
                text = j2_2.F0().f(context, readerSession, e3_2.Rm);
                break;
            }
            case 1107: {
                text = j2_2.F0().f(context, readerSession, e3_2.Gl);
                break;
            }
            case 1108: {
                text = j2_2.F0().f(context, readerSession, e3_2.Ll);
                break;
            }
            case 1109: {
                text = j2_2.F0().f(context, readerSession, e3_2.pc);
                break;
            }
            case 1110: {
                text = j2_2.F0().f(context, readerSession, e3_2.zj);
                break;
            }
            case 1111: {
                text = j2_2.F0().f(context, readerSession, e3_2.Hl);
                break;
            }
            case 1113: {
                text = j2_2.F0().f(context, readerSession, e3_2.sq);
                break;
            }
            case 1114: {
                text = j2_2.F0().f(context, readerSession, e3_2.or);
                break;
            }
            case 1115: {
                text = j2_2.F0().f(context, readerSession, e3_2.tq);
                break;
            }
            case 1118: {
                text = j2_2.F0().f(context, readerSession, e3_2.eb);
                break;
            }
            case 1123: {
                text = j2_2.F0().f(context, readerSession, e3_2.Rn);
                break;
            }
            case 1125: {
                text = j2_2.F0().f(context, readerSession, e3_2.ci);
                break;
            }
            // Unmapped codes keep the initial empty string.
            default:
                break;
        }
        return text;
    }
}
