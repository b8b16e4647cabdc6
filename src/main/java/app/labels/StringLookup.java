/*
 * Turns an integer key into display text. A null context returns an empty string at once.
 * Otherwise the method reads the current ReaderSession from the manager's listener reference, and
 * a switch picks one R.string constant for the key. DocumentReaderManager.resolveString then
 * builds the text from the context, the session and that constant. A key with no case comes back
 * as its decimal digits. Nothing carries over between calls, so the method has no setup step or
 * required call order, and every call repeats the listener lookup and the resolution.
 */
package app.labels;

import android.content.Context;

import app.camera.ReaderSession;

import com.ralnevio.documentreader.api.R;
import com.ralnevio.documentreader.api.DocumentReaderManager;

import java.lang.ref.Reference;

/**
 * Maps integer keys to strings obtained through DocumentReaderManager.resolveString. The class has
 * no fields, so a result depends only on the arguments, on the reference current at call time, and
 * on what resolveString returns.
 */
public class StringLookup {
    /**
     * Returns the text for key. There are three outcomes: an empty string for a null context,
     * resolveString's return value for any of the 632 case labels, and String.valueOf(key) for
     * every other int, negative values included. The empty-context and fallback paths never
     * produce null. Whatever resolveString returns is handed back unchanged, with no null check,
     * trimming or formatting, so a matched key yields exactly what the manager produced.
     */
    public static String localizedString(Context context, int key) {
        // The context check runs first, so a null context returns before
        // DocumentReaderManager.getInstance() is ever reached, and no listener lookup or
        // resolution takes place. The empty string here differs from the numeric fallback. Key 5
        // with a null context returns "", not "5", and key 338 with a null context also returns ""
        // even though 338 has no case. A blank result can therefore mean a missing context rather
        // than a missing mapping.
        if (context == null) {
            return "";
        }

        // pSession starts as null and only becomes non-null when both the listener reference and
        // its referent exist. Every case passes this variable as it is, with no null check in
        // between. It is read once before the switch, so a single call uses one session
        // throughout, even if the manager's listener changes while the call runs.
        ReaderSession pSession = null;
        // The reference is fetched afresh on every call rather than kept in a field, so the
        // session used is whichever one DocumentReaderManager.getInstance().getListener() yields at call time. It is fetched even for
        // keys that end up in the numeric fallback.
        Reference<ReaderSession> sessionRef = DocumentReaderManager.getInstance().getListener();
        // Two different situations end the same way here. In one, getListener() returns no
        // Reference at all; in the other, it returns a Reference whose referent has been cleared.
        // Both leave pSession null, so resolveString is given the same null argument and cannot
        // tell the two apart. Neither situation sends the call to the numeric fallback.
        if (sessionRef != null) {
            // Reference.get() yields null once the referent has been cleared, which for a weak or
            // soft reference can happen whenever the garbage collector runs. Copying the result
            // into a local gives a strong reference for the rest of the call, so the session
            // cannot disappear between this read and the case that passes it on. When the method
            // returns, the class keeps no reference to the session.
            pSession = sessionRef.get();
        }

        // The switch dispatches on the exact int value, not on position, so labels may appear in
        // any order. A key that matches no label skips the whole switch and reaches the fallback.
        // Every matched case ends in return, so no case falls through. A new case written without
        // return would run on into the next case's call and return that key's string instead of
        // its own.
        switch (key) {
            // Keys 0 through 200 form one unbroken run, one R.string field per key. The field names do
            // not follow key order, so a key's field can only be found by reading its case, not by
            // counting from a neighbour.
            case 0:
                // Every case passes the same context and the same, possibly null, session; only
                // the R.string field differs. Each case line is therefore the whole of that key's
                // mapping.
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ei);
            // Trace for key 1 with a non-null context. The guard passes, the listener's referent
            // is stored in pSession, and the switch jumps straight to this label.
            // resolveString(context, pSession, R.string.sl) then runs and its result is returned
            // at once. The fallback after the switch is never reached for this key, whatever the
            // session state is.
            case 1:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.sl);
            case 2:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.hi);
            case 3:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Kh);
            case 4:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Oh);
            case 5:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Gh);
            case 6:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Mo);
            case 7:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.qo);
            case 8:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.cr);
            case 9:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.zk);
            // getInstance() is called again inside each case rather than once before the switch. A
            // matched key, such as 10 here, therefore makes two getInstance() calls per lookup:
            // one to read the listener and one to resolve R.string.bn. An unmatched key makes only
            // the first call.
            case 10:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.bn);
            case 11:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.en);
            case 12:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.pq);
            case 13:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Jk);
            case 14:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ts);
            case 15:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.uj);
            case 16:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Gk);
            case 17:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ta);
            case 18:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ni);
            case 19:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.xq);
            case 20:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Cd);
            case 21:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.lh);
            case 22:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.oh);
            case 23:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.rh);
            case 24:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Fb);
            case 25:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.dr);
            case 26:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.fn);
            case 27:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Sn);
            case 28:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.hl);
            case 29:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.cs);
            // To change the string that key 30 shows, edit only the R.string field on this case's
            // line. The number in the label is what callers pass in. Renumbering a case, for
            // example turning 30 into 31, would clash with the existing case 31 and would change
            // what every caller passing 30 receives, since 30 would then drop to the numeric
            // fallback.
            case 30:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.bs);
            case 31:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.js);
            case 32:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.mm);
            case 33:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.nm);
            case 34:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.om);
            case 35:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.rm);
            case 36:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Dn);
            case 37:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.fi);
            case 38:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ul);
            case 39:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ko);
            case 40:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ji);
            case 41:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ih);
            case 42:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Mh);
            case 43:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.so);
            case 44:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Tj);
            case 45:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Un);
            case 46:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.jl);
            case 47:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.es);
            case 48:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.fr);
            case 49:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.os);
            // Java rejects duplicate case labels at compile time, so each key can map to only one
            // field. Adding a second "case 50:" anywhere in this switch would stop the file from
            // building, rather than quietly overriding the mapping to R.string.Jn. The reverse is
            // not enforced: two different keys may name the same field.
            case 50:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Jn);
            case 51:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.pm);
            case 52:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.dn);
            case 53:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.cn);
            case 54:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Rh);
            case 55:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Qh);
            case 56:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ki);
            case 57:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Hp);
            case 58:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ep);
            case 59:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Cp);
            case 60:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ap);
            case 61:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Fp);
            case 62:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Gp);
            case 63:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Op);
            case 64:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ua);
            case 65:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ka);
            case 66:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.wa);
            case 67:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Fa);
            case 68:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Da);
            case 69:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Oo);
            // The session plays no part in choosing between the resolved string and the numeric
            // fallback. A lookup for key 70 while no session exists still runs resolveString with
            // null as the second argument and returns its result. It does not return "70". Only
            // the key, and the context guard before it, decide which path is taken.
            case 70:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Th);
            case 71:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Sp);
            case 72:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Tp);
            case 73:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Gb);
            case 74:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.No);
            case 75:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Io);
            case 76:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.La);
            case 77:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ya);
            case 78:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ga);
            case 79:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ja);
            case 80:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ii);
            case 81:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Hh);
            case 82:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Lh);
            case 83:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ro);
            case 84:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Sj);
            case 85:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Tn);
            case 86:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.il);
            case 87:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ds);
            case 88:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.er);
            case 89:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ns);
            // No result is stored. Calling twice with key 90 runs resolveString twice, and the two
            // results can differ if the context or the listener's session has changed between the
            // calls. A caller that needs a stable value across a session change has to keep the
            // string itself.
            case 90:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.go);
            case 91:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ho);
            case 92:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ko);
            case 93:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.io);
            case 94:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.lo);
            case 95:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.jo);
            case 96:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ql);
            case 97:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.rn);
            case 98:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Hm);
            case 99:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.in);
            case 100:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ks);
            case 101:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ls);
            case 102:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ms);
            case 103:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.pi);
            case 104:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.sn);
            case 105:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Vh);
            case 106:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Sm);
            case 107:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.vs);
            case 108:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Qr);
            case 109:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Nc);
            // The context is passed through exactly as the caller supplied it. The method does not
            // swap it for another context or inspect it beyond the null check. Any
            // context-dependent behaviour of resolveString for key 110 therefore follows the
            // caller's context, not one chosen here.
            case 110:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ha);
            case 111:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.la);
            case 112:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ma);
            case 113:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ia);
            case 114:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ka);
            case 115:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ja);
            case 116:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.vm);
            case 117:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.sm);
            case 118:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.tm);
            case 119:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.um);
            case 120:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Bb);
            case 121:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.gl);
            case 122:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.rp);
            case 123:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Al);
            case 124:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.yl);
            case 125:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.zl);
            case 126:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Bj);
            case 127:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ak);
            case 128:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.fs);
            case 129:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Lj);
            // The method catches nothing. An exception thrown by getInstance(), getListener() or
            // resolveString reaches the caller directly. A failure while resolving key 130
            // therefore ends in that exception, not in the text "130", because the numeric
            // fallback covers only unmatched keys, not failed resolutions.
            case 130:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Mj);
            case 131:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.gr);
            case 132:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ho);
            case 133:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Hb);
            case 134:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.tl);
            case 135:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.gn);
            case 136:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Xi);
            case 137:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Yi);
            case 138:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ac);
            case 139:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Wi);
            case 140:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Vi);
            case 141:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Yr);
            case 142:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Zk);
            case 143:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Vc);
            case 144:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Qn);
            case 145:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.gq);
            case 146:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Jm);
            case 147:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Kp);
            case 148:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Lp);
            case 149:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Mp);
            // Key 0 and every key through 200 resolve through resolveString. No value in that
            // range can serve callers as a "no label" marker that comes back as digits. Only
            // integers without a case label take the String.valueOf path, so a caller checking for
            // "150" would never see it for key 150.
            case 150:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Sl);
            case 151:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Vl);
            case 152:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Yl);
            case 153:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Tl);
            case 154:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Wl);
            case 155:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Zl);
            case 156:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ip);
            case 157:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Jp);
            case 158:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Np);
            case 159:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.wc);
            case 160:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Dm);
            case 161:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Oc);
            case 162:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Tq);
            case 163:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.kr);
            case 164:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Dr);
            case 165:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.nc);
            case 166:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Cc);
            case 167:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Wc);
            case 168:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.nq);
            case 169:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.oi);
            // For key 170, whatever string resolveString returns for R.string.na is returned as it
            // is, with no prefix, suffix, case change or trimming. Any such formatting has to
            // happen in the caller or inside resolveString, not here.
            case 170:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.na);
            case 171:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.wr);
            case 172:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.qm);
            case 173:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Bd);
            case 174:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ph);
            case 175:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.nh);
            case 176:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.kh);
            case 177:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.mh);
            case 178:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Nm);
            case 179:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Yh);
            case 180:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.kc);
            case 181:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.kq);
            case 182:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Bp);
            case 183:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Dp);
            case 184:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Fr);
            case 185:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Sa);
            case 186:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ck);
            case 187:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.rs);
            case 188:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ia);
            case 189:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ha);
            // The method is static and the class holds no mutable state. Concurrent calls, for
            // example for key 190 on two threads, share nothing through this class. Each call
            // reads the listener and resolves the string on its own, and the only shared objects
            // are those reachable through DocumentReaderManager.
            case 190:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.hq);
            case 191:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.vn);
            case 192:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Nj);
            case 193:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.xp);
            case 194:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Fn);
            case 195:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.En);
            case 196:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.gs);
            case 197:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.is);
            case 198:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.hs);
            case 199:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.qs);
            // Key 200 is the last label of the first unbroken run. Keys 201 through 219, nineteen
            // values, have no case, so a call with 210 returns "210". Because the parameter is an
            // int, a caller holding a byte has it widened with sign: (byte) 200 arrives as -56,
            // matches no label and returns "-56" instead of this case's string.
            case 200:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ip);
            // Case 221 is written before case 220, but label order does not affect dispatch, so
            // 220 and 221 each reach their own line. These two keys form an isolated pair. Both
            // 201–219 below them and 222–250 above them fall through to the numeric fallback.
            case 221:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.cd);
            // The pair 220/221 is separated from the next run by twenty-nine unmapped keys. A call
            // with 230 skips the switch and returns "230". Adding a case for 230 would change that
            // result for every caller at once, from the digits to a resolved string.
            case 220:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Pj);
            // Key 251 starts the second run, which goes up to 336 without gaps: 86 keys, each with
            // its own case. A key here behaves exactly like one in the first run. The gaps matter
            // only in deciding which integers are mapped, not in how a mapped key is resolved.
            case 251:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.br);
            case 252:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ub);
            case 253:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.sc);
            case 254:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.zb);
            case 255:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.qa);
            case 256:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Qa);
            case 257:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Oa);
            case 258:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Es);
            case 259:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Fs);
            case 260:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Cs);
            // Key 261 passes R.string.zs, and key 666 further down passes the same field. The two
            // keys therefore resolve to the same string, and a change to what R.string.zs produces
            // shows up for both. To make 261 differ from 666, one of the two cases must name a
            // different field.
            case 261:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.zs);
            case 262:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Bs);
            case 263:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.As);
            case 264:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ds);
            case 265:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.rc);
            case 266:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.qh);
            case 267:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.us);
            case 268:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Rl);
            case 269:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ui);
            case 270:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Wp);
            case 271:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Rc);
            case 272:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Cj);
            case 273:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Yj);
            case 274:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Km);
            case 275:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.pj);
            case 276:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Hn);
            case 277:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Wh);
            // Removing a case changes what its key returns from a resolved string to digits.
            // Deleting case 278, for example, would make the method return "278" for that key
            // without any error, since the fallback catches every integer that has no label.
            case 278:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.bo);
            case 279:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.sp);
            case 280:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ac);
            case 281:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Wq);
            case 282:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Xq);
            case 283:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Uq);
            case 284:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Pp);
            case 285:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Lr);
            case 286:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.yc);
            case 287:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Sc);
            case 288:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Yk);
            case 289:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Tc);
            case 290:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.bi);
            case 291:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ul);
            case 292:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Xl);
            case 293:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.am);
            case 294:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ni);
            case 295:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.oa);
            case 296:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.dc);
            case 297:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.np);
            // Trace for key 298 with a listener reference whose referent is still alive.
            // sessionRef is non-null, get() returns the session, and pSession holds it. The switch
            // reaches this label, and resolveString receives the caller's context, that live
            // session and R.string.Oj.
            case 298:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Oj);
            case 299:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Zq);
            case 300:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.cq);
            case 301:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.bq);
            case 302:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Jh);
            case 303:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Xr);
            case 304:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Vn);
            case 305:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Mb);
            case 306:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ic);
            case 307:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.hc);
            case 308:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.gc);
            case 309:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ec);
            case 310:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.fc);
            case 311:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.wo);
            case 312:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.kp);
            case 313:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Br);
            case 314:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.to);
            case 315:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Mn);
            case 316:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.dd);
            case 317:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Kn);
            // Negative keys never match, because the smallest label is 0. Key -1 returns "-1", and
            // Integer.MIN_VALUE returns "-2147483648". String.valueOf(int) formats any int without
            // overflow or exception, so the fallback cannot fail for any key value.
            case 318:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.zn);
            case 319:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.sr);
            case 320:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Sh);
            case 321:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.uo);
            case 322:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ln);
            case 323:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.no);
            case 324:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.oo);
            case 325:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.po);
            case 326:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.mo);
            case 327:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.th);
            case 328:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.uh);
            case 329:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.vh);
            case 330:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.wh);
            case 331:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Vr);
            case 332:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Jr);
            case 333:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Pa);
            case 334:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.gi);
            case 335:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.zh);
            // Key 336 ends the second run. Keys 337, 338 and 339 have no case, so each returns its
            // own digits, for example "338". Because these three keys sit between two mapped runs,
            // a caller stepping through consecutive keys will get numeric text in the middle of
            // otherwise resolved strings.
            case 336:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Wk);
            // Key 340 starts the last and longest run, which goes through 682 without gaps: 343
            // keys. Together with 0–200, 220–221 and 251–336, that makes 632 case labels in the
            // switch, and every other int takes the numeric fallback.
            case 340:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.rk);
            case 341:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Xh);
            case 342:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ur);
            case 343:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.bb);
            case 344:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.yq);
            case 345:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Xc);
            case 346:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.bd);
            case 347:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Vq);
            case 348:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.di);
            case 349:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.jm);
            case 350:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.xh);
            case 351:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ga);
            case 352:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Pn);
            case 353:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ok);
            case 354:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Cr);
            case 355:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ak);
            case 356:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Nh);
            case 357:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.eq);
            case 358:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ph);
            case 359:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.qc);
            case 360:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.zp);
            // A key in this run still depends on the context guard. Key 361 with a null context
            // returns "" and never reaches this case. Only a non-null context lets the method get
            // past the guard, read the listener and resolve R.string.yp.
            case 361:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.yp);
            case 362:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Zp);
            case 363:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Qp);
            case 364:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Rp);
            case 365:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Oi);
            case 366:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Pc);
            case 367:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Bc);
            case 368:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ua);
            case 369:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Xa);
            case 370:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.zr);
            case 371:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.mk);
            case 372:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.nk);
            case 373:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.fk);
            case 374:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.On);
            case 375:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.bl);
            case 376:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.al);
            case 377:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Zr);
            case 378:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Dd);
            case 379:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Fd);
            case 380:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ed);
            // Field names are case-sensitive Java identifiers. R.string.Md at key 381 and a
            // lowercase field of the same letters would be separate constants. Elsewhere in this
            // switch, key 1 passes R.string.sl while key 150 passes R.string.Sl, and key 176
            // passes R.string.kh while key 3 passes R.string.Kh. Editing one of these lines means
            // keeping the exact capitalisation.
            case 381:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Md);
            case 382:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Rd);
            case 383:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Qd);
            case 384:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ee);
            case 385:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.je);
            case 386:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.fe);
            case 387:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ne);
            case 388:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.pe);
            case 389:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.oe);
            case 390:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Fe);
            case 391:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.He);
            case 392:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ge);
            case 393:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Le);
            case 394:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ne);
            case 395:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Me);
            case 396:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Xe);
            case 397:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ze);
            case 398:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ye);
            case 399:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.be);
            case 400:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.de);
            // To find which key uses a given field, search the switch for the field's full name.
            // The case directly above that line is the key. For example, R.string.ce appears only
            // under case 401 in this stretch, so callers must pass 401 to get its string.
            case 401:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ce);
            case 402:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ke);
            case 403:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.me);
            case 404:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.le);
            case 405:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ce);
            case 406:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ee);
            case 407:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.De);
            case 408:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ie);
            case 409:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ke);
            case 410:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Je);
            case 411:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ue);
            case 412:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.We);
            case 413:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ve);
            case 414:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.lg);
            case 415:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.qg);
            case 416:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.mg);
            case 417:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Zf);
            case 418:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.hg);
            case 419:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.dg);
            case 420:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Pg);
            // Inside the switch, the only thing that varies is the constant on each line. The
            // session and context were fixed before dispatch. Key 421 and key 422 therefore reach
            // resolveString with identical first and second arguments, and with R.string.ah and
            // R.string.Wg respectively as the third.
            case 421:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ah);
            case 422:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Wg);
            case 423:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Nd);
            case 424:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Pd);
            case 425:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Od);
            case 426:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Gd);
            case 427:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Id);
            case 428:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Hd);
            case 429:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Sd);
            case 430:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ud);
            case 431:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Td);
            case 432:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.hr);
            case 433:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Lc);
            case 434:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.tn);
            case 435:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.un);
            case 436:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Gm);
            case 437:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.pk);
            case 438:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.si);
            case 439:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.fp);
            case 440:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Em);
            // Trace for key 441 when getListener() returns null. The null check skips get(),
            // pSession keeps its initial null, the switch reaches this label, and the call becomes
            // resolveString(context, null, R.string.Fm). The result is returned as it is, with no
            // retry once a session appears.
            case 441:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Fm);
            case 442:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Gr);
            case 443:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Er);
            case 444:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.sa);
            case 445:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ro);
            case 446:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Wj);
            case 447:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.co);
            case 448:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.qn);
            case 449:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.fo);
            case 450:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.gp);
            case 451:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.kl);
            case 452:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.pp);
            case 453:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.uq);
            case 454:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Qc);
            case 455:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ya);
            case 456:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Za);
            case 457:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Va);
            case 458:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Wa);
            case 459:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ql);
            case 460:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.dl);
            case 461:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.qj);
            case 462:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ej);
            case 463:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Nn);
            case 464:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.lm);
            case 465:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.mn);
            case 466:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.on);
            case 467:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.nn);
            case 468:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.zc);
            case 469:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Jd);
            case 470:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ld);
            case 471:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Kd);
            case 472:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.qe);
            case 473:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.se);
            case 474:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.re);
            case 475:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Yd);
            case 476:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ae);
            case 477:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Zd);
            case 478:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Oe);
            case 479:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Qe);
            case 480:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Pe);
            // Trace for key 481 when the listener reference exists but its referent was collected.
            // sessionRef is non-null, get() returns null, and pSession is null, exactly as if no
            // reference had been returned. resolveString(context, null, R.string.Vd) runs and its
            // result is returned.
            case 481:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Vd);
            case 482:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Xd);
            case 483:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Wd);
            case 484:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Bf);
            case 485:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Df);
            case 486:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Cf);
            case 487:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Qf);
            case 488:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Sf);
            case 489:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Rf);
            case 490:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Wf);
            case 491:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Yf);
            case 492:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Xf);
            case 493:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Pb);
            case 494:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Qb);
            case 495:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.tr);
            case 496:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Hk);
            case 497:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ck);
            case 498:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.jq);
            case 499:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.an);
            case 500:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Xm);
            // Unmatched keys cost less than matched ones but are not free. A key such as 700 still
            // pays for the context check, one getInstance() call and the listener read, and then
            // skips resolveString. A matched key like 501 adds the second getInstance() call and
            // the resolution of R.string.Kj.
            case 501:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Kj);
            case 502:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Hj);
            case 503:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Wm);
            case 504:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Gj);
            case 505:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ym);
            case 506:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ij);
            case 507:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Zm);
            case 508:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Jj);
            case 509:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Vm);
            case 510:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Fj);
            case 511:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ah);
            case 512:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Fh);
            case 513:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Jo);
            case 514:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.gb);
            case 515:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ss);
            case 516:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ib);
            case 517:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.xj);
            case 518:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.dk);
            case 519:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.sh);
            case 520:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Vp);
            case 521:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.lp);
            case 522:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ta);
            case 523:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ys);
            case 524:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ge);
            case 525:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.he);
            case 526:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ie);
            case 527:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.te);
            case 528:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ue);
            case 529:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ve);
            case 530:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.jf);
            // Mapping a new key in this run is not possible without renumbering, because every
            // integer from 340 to 682 already has a case. A new mapping has to use an unmapped
            // value, such as one of the gaps 201–219, 222–250 or 337–339, or a value above 682 or
            // below 0.
            case 531:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.kf);
            case 532:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.lf);
            case 533:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.vf);
            case 534:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.wf);
            case 535:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.xf);
            case 536:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.pf);
            case 537:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.qf);
            case 538:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.rf);
            case 539:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.mf);
            case 540:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.nf);
            case 541:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.of);
            case 542:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.sf);
            case 543:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.tf);
            case 544:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.uf);
            case 545:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.yf);
            case 546:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.zf);
            case 547:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Af);
            case 548:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Hf);
            case 549:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.If);
            case 550:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Mf);
            // The class declares no constructor, so Java supplies a public no-argument one and new
            // StringLookup() compiles. An instance holds nothing, however, and the method is
            // static, so calls such as StringLookup.localizedString(context, 551) work the same
            // with or without an instance.
            case 551:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Nf);
            case 552:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Of);
            case 553:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Pf);
            case 554:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Tf);
            case 555:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Uf);
            case 556:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Vf);
            case 557:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ag);
            case 558:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.bg);
            case 559:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.cg);
            case 560:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.rg);
            case 561:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.sg);
            case 562:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.wg);
            case 563:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Jg);
            case 564:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Kg);
            case 565:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Lg);
            case 566:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Mg);
            case 567:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ng);
            case 568:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Og);
            case 569:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Qg);
            case 570:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Rg);
            case 571:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Sg);
            case 572:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Xg);
            case 573:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Yg);
            case 574:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Zg);
            case 575:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.bh);
            case 576:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ch);
            case 577:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.dh);
            case 578:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.eh);
            case 579:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.fh);
            case 580:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.gh);
            // Case-sensitivity trace: key 581 passes R.string.hh, while key 81 passes R.string.Hh.
            // A maintainer copying a field name between these two cases must keep the letter case.
            // Otherwise the two keys would resolve the same constant, or the code would fail to
            // compile if the chosen spelling does not exist.
            case 581:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.hh);
            case 582:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ih);
            case 583:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.jh);
            case 584:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Kr);
            case 585:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.uc);
            case 586:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Qm);
            case 587:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.wm);
            case 588:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.pn);
            case 589:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ir);
            case 590:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.jr);
            case 591:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Dh);
            case 592:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ch);
            case 593:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ic);
            case 594:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Jc);
            case 595:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.tc);
            case 596:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Eh);
            case 597:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Um);
            case 598:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Bn);
            case 599:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.An);
            case 600:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Cn);
            // The listener reference belongs to DocumentReaderManager, not to this class. This
            // method only reads it, and never sets, clears or replaces it. A session that ends
            // between two calls for key 601 changes the second call's pSession, but this class
            // does nothing to cause or prevent that.
            case 601:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.eg);
            case 602:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.gg);
            case 603:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.fg);
            case 604:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ng);
            case 605:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.pg);
            case 606:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.og);
            case 607:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Jf);
            case 608:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Lf);
            case 609:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Kf);
            case 610:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ef);
            case 611:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Gf);
            case 612:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ff);
            case 613:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ig);
            case 614:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.kg);
            case 615:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.jg);
            case 616:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ag);
            case 617:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Cg);
            case 618:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Bg);
            case 619:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Dg);
            case 620:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ig);
            // The second argument for key 621 is pSession. It is not re-read from the listener at
            // this point, so a listener change made by another thread after the read before the
            // switch does not reach this resolution.
            case 621:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Hg);
            case 622:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.we);
            case 623:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ye);
            case 624:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.xe);
            case 625:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Kc);
            case 626:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Om);
            case 627:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Pm);
            case 628:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.tg);
            case 629:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.vg);
            case 630:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ug);
            case 631:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Tg);
            case 632:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Vg);
            case 633:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ug);
            case 634:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Re);
            case 635:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Te);
            case 636:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Se);
            case 637:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.db);
            case 638:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ze);
            case 639:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Be);
            case 640:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ae);
            case 641:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.rl);
            // The field for key 642 is written as R.string.do_ and must be referenced with exactly
            // that spelling. Like every other constant here, it is passed to resolveString only as
            // the third argument. The method neither reads nor compares its value.
            case 642:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.do_);
            case 643:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.eo);
            case 644:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Wr);
            case 645:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Xj);
            case 646:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Bh);
            case 647:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.fq);
            case 648:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.yr);
            case 649:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ek);
            case 650:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Nl);
            // A caller can check a mapping without going through this class by calling
            // resolveString with the same context, session and field. For key 650, that means
            // resolveString(context, session, R.string.Nl). The two results can differ only if the
            // session or context changes between the calls.
            case 651:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Eg);
            case 652:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Fg);
            case 653:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Gg);
            case 654:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.xg);
            case 655:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.yg);
            case 656:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.zg);
            case 657:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.af);
            case 658:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.bf);
            case 659:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.cf);
            case 660:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.gf);
            case 661:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.hf);
            // Key 662 passes the field spelled R.string.if__2. A rename of that field would have
            // to change this line in the same way, or the switch would no longer compile.
            case 662:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.if__2);
            case 663:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.df);
            case 664:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ef);
            case 665:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ff);
            // This case and case 261 both name R.string.zs. Given the same context and session,
            // key 666 and key 261 produce the same text. Separating them needs a different field
            // on one of the two lines; the labels themselves must stay distinct, which the
            // compiler enforces.
            case 666:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.zs);
            case 667:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.ws);
            case 668:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.xs);
            case 669:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Dk);
            case 670:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Zj);
            // The argument order is the same throughout the switch: context first, session second,
            // field third. A case written with the arguments in another order, such as the field
            // before the session, would not match the three-argument call every other case uses.
            // The order should stay the same for key 670 and any new key.
            case 671:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Tm);
            case 672:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ea);
            case 673:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ca);
            case 674:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.va);
            case 675:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ma);
            case 676:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Na);
            case 677:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.za);
            case 678:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Ba);
            case 679:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Aa);
            case 680:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.xa);
            case 681:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.Uh);
            // Key 682 is the highest label, so 683 and every larger int take the fallback after
            // the switch. For example, 683 returns "683" and Integer.MAX_VALUE returns
            // "2147483647". The fallback is reached only after a non-null context has passed the
            // guard and the listener has been read, so those steps still run for unmapped keys.
            case 682:
                return DocumentReaderManager.getInstance().resolveString(context, pSession, R.string.li);

        }
        // Keys without a mapped string fall back to their numeric value.
        return String.valueOf(key);
    }
}
