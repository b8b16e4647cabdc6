package syteren;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ralnevio.documentreader.api.e3_2;

import org.json.JSONObject;

/**
 * Base result element parsed from JSON; the subtypes copy these three fields and add their own.
 */
public class DocumentElement {
    public int type;
    public int diagnose = 0;
    /**
     * The default of 2 matches the parse fallback, so a missing "ElementResult" and a fresh
     * element agree.
     */
    public int result = 2;

    /**
     * Returns null only when given null; a missing key takes its default: result 2, type -1,
     * diagnose 0.
     */
    public static DocumentElement parse(JSONObject object) {
        if (object != null) {
            DocumentElement e = new DocumentElement();
            e.result = object.optInt("ElementResult", 2);
            // -1 marks a missing type, and describeType maps it to its own string.
            e.type = object.optInt("ElementType", -1);
            e.diagnose = object.optInt("ElementDiagnose");
            return e;
        } else {
            return null;
        }
    }

    /**
     * The diagnose codes are sparse, so the lint check for exhaustive int switches is suppressed.
     */
    @SuppressLint({"SwitchIntDef"})
    public String describeDiagnose(Context context) {
        if (context == null) {
            return String.valueOf(this.diagnose);
        } else {
            // The codes come in groups of tens with gaps, such as 5 to 7 or 15 to 20; any code not
            // listed falls to the default.
            switch (this.diagnose) {
                case 0:
                    return context.getString(e3_2.u3);
                case 1:
                    return context.getString(e3_2.H2);
                case 2:
                    return context.getString(e3_2.h2);
                case 3:
                    return context.getString(e3_2.e2);
                case 4:
                    return context.getString(e3_2.D1);
                case 5:
                    return context.getString(e3_2.t3);
                case 7:
                    return context.getString(e3_2.v2);
                case 8:
                    return context.getString(e3_2.S2);
                case 10:
                    return context.getString(e3_2.f2);
                case 11:
                    return context.getString(e3_2.g3);
                case 12:
                    return context.getString(e3_2.l2);
                case 13:
                    return context.getString(e3_2.e3);
                case 14:
                    return context.getString(e3_2.M1);
                case 15:
                    return context.getString(e3_2.g2);
                case 20:
                    return context.getString(e3_2.o3);
                case 21:
                    return context.getString(e3_2.F1);
                case 22:
                    return context.getString(e3_2.P1);
                case 23:
                    return context.getString(e3_2.m2);
                case 24:
                    return context.getString(e3_2.c2);
                case 25:
                    return context.getString(e3_2.s1);
                case 26:
                    return context.getString(e3_2.d2);
                case 27:
                    return context.getString(e3_2.I2);
                case 28:
                    return context.getString(e3_2.n3);
                case 29:
                    return context.getString(e3_2.x1);
                case 30:
                    return context.getString(e3_2.I1);
                case 31:
                    return context.getString(e3_2.m3);
                case 33:
                    return context.getString(e3_2.f3);
                case 34:
                    return context.getString(e3_2.l3);
                case 40:
                    return context.getString(e3_2.i2);
                case 41:
                    return context.getString(e3_2.v3);
                case 42:
                    return context.getString(e3_2.B1);
                case 43:
                    return context.getString(e3_2.C1);
                case 44:
                    return context.getString(e3_2.U2);
                case 50:
                    return context.getString(e3_2.r3);
                case 51:
                    return context.getString(e3_2.H1);
                case 52:
                    return context.getString(e3_2.s3);
                case 53:
                    return context.getString(e3_2.q3);
                case 54:
                    return context.getString(e3_2.p3);
                case 55:
                    return context.getString(e3_2.G1);
                case 60:
                    return context.getString(e3_2.t1);
                case 65:
                    return context.getString(e3_2.E1);
                case 80:
                    return context.getString(e3_2.K1);
                case 81:
                    return context.getString(e3_2.J1);
                case 82:
                    return context.getString(e3_2.L1);
                case 90:
                    return context.getString(e3_2.E2);
                case 91:
                    return context.getString(e3_2.F2);
                case 92:
                    return context.getString(e3_2.D2);
                case 93:
                    return context.getString(e3_2.A2);
                case 94:
                    return context.getString(e3_2.C2);
                case 95:
                    return context.getString(e3_2.G2);
                case 96:
                    return context.getString(e3_2.B2);
                case 100:
                    return context.getString(e3_2.X1);
                case 101:
                    return context.getString(e3_2.b2);
                case 102:
                    return context.getString(e3_2.Y1);
                case 103:
                    return context.getString(e3_2.Z1);
                case 104:
                    return context.getString(e3_2.a2);
                case 110:
                    return context.getString(e3_2.M2);
                case 111:
                    return context.getString(e3_2.Q2);
                case 112:
                    return context.getString(e3_2.J2);
                case 113:
                    return context.getString(e3_2.L2);
                case 114:
                    return context.getString(e3_2.O2);
                case 115:
                    return context.getString(e3_2.T2);
                case 116:
                    return context.getString(e3_2.N2);
                case 117:
                    return context.getString(e3_2.R2);
                case 118:
                    return context.getString(e3_2.P2);
                case 119:
                    return context.getString(e3_2.K2);
                case 120:
                    return context.getString(e3_2.W2);
                case 121:
                    return context.getString(e3_2.V2);
                case 122:
                    return context.getString(e3_2.A1);
                case 130:
                    return context.getString(e3_2.h3);
                case 131:
                    return context.getString(e3_2.i3);
                case 132:
                    return context.getString(e3_2.j3);
                case 133:
                    return context.getString(e3_2.k3);
                case 140:
                    return context.getString(e3_2.v1);
                case 141:
                    return context.getString(e3_2.u1);
                case 142:
                    return context.getString(e3_2.w1);
                case 143:
                    return context.getString(e3_2.w2);
                case 144:
                    return context.getString(e3_2.Q1);
                case 150:
                    return context.getString(e3_2.c3);
                case 151:
                    return context.getString(e3_2.a3);
                case 152:
                    return context.getString(e3_2.d3);
                case 153:
                    return context.getString(e3_2.b3);
                case 154:
                    return context.getString(e3_2.X2);
                case 155:
                    return context.getString(e3_2.Z2);
                case 156:
                    return context.getString(e3_2.Y2);
                case 160:
                    return context.getString(e3_2.n2);
                case 161:
                    return context.getString(e3_2.o2);
                case 170:
                    return context.getString(e3_2.N1);
                case 180:
                    return context.getString(e3_2.V1);
                case 181:
                    return context.getString(e3_2.T1);
                case 182:
                    return context.getString(e3_2.U1);
                case 183:
                    return context.getString(e3_2.S1);
                case 184:
                    return context.getString(e3_2.r1);
                case 185:
                    return context.getString(e3_2.R1);
                case 186:
                    return context.getString(e3_2.O1);
                case 187:
                    return context.getString(e3_2.W1);
                case 190:
                    return context.getString(e3_2.k2);
                case 200:
                    return context.getString(e3_2.u2);
                case 201:
                    return context.getString(e3_2.p2);
                case 202:
                    return context.getString(e3_2.t2);
                case 203:
                    return context.getString(e3_2.s2);
                case 204:
                    return context.getString(e3_2.r2);
                case 205:
                    return context.getString(e3_2.q2);
                case 220:
                    return context.getString(e3_2.z2);
                case 221:
                    return context.getString(e3_2.y2);
                case 222:
                    return context.getString(e3_2.x2);
                case 230:
                    return context.getString(e3_2.j2);
                case 240:
                    return context.getString(e3_2.y1);
                case 241:
                    return context.getString(e3_2.z1);
                // The default joins a generic label with the raw code, so new codes still show a
                // number rather than failing.
                default:
                    return String.format("%s %d", new Object[]{context.getString(e3_2.Pi), this.diagnose});
            }
        }
    }

    /**
     * This maps the element type to a label; with no context it returns the number as text.
     */
    public String describeType(Context context) {
        if (context == null) {
            return String.valueOf(this.type);
        } else {
            switch (type) {
                case 0:
                    return context.getString(e3_2.jc);
                case 1:
                    return context.getString(e3_2.Rj);
                case 2:
                    return context.getString(e3_2.Ao);
                case 3:
                    return context.getString(e3_2.km);
                case 4:
                    return context.getString(e3_2.Aj);
                case 5:
                    return context.getString(e3_2.Mk);
                case 6:
                    return context.getString(e3_2.Pk);
                case 7:
                    return context.getString(e3_2.Ok);
                case 8:
                    return context.getString(e3_2.Nk);
                case 9:
                    return context.getString(e3_2.Yn);
                case 10:
                    return context.getString(e3_2.Zn);
                case 11:
                    return context.getString(e3_2.ao);
                case 12:
                    return context.getString(e3_2.Xn);
                case 13:
                    return context.getString(e3_2.Eo);
                case 14:
                    return context.getString(e3_2.bp);
                case 15:
                    return context.getString(e3_2.cp);
                case 17:
                    return context.getString(e3_2.Vb);
                case 18:
                    return context.getString(e3_2.Wn);
                case 19:
                    return context.getString(e3_2.ap);
                case 20:
                    return context.getString(e3_2.qp);
                // Types 21 and 22 map to the same string.
                case 21:
                    return context.getString(e3_2.yk);
                case 22:
                    return context.getString(e3_2.yk);
                // Type 23 uses the same string as the fallback label, so it shows with no number.
                case 23:
                    return context.getString(e3_2.Pi);
                case 25:
                    return context.getString(e3_2.yo);
                case 26:
                    return context.getString(e3_2.Do);
                case 27:
                    return context.getString(e3_2.zo);
                case 28:
                    return context.getString(e3_2.wn);
                case 29:
                    return context.getString(e3_2.Yo);
                case 30:
                    return context.getString(e3_2.Xo);
                case 31:
                    return context.getString(e3_2.Wo);
                case 32:
                    return context.getString(e3_2.Vo);
                case 33:
                    return context.getString(e3_2.Im);
                case 34:
                    return context.getString(e3_2.bk);
                case 35:
                    return context.getString(e3_2.Kl);
                case 36:
                    return context.getString(e3_2.wj);
                case 38:
                    return context.getString(e3_2.vj);
                case 39:
                    return context.getString(e3_2.hm);
                case 40:
                    return context.getString(e3_2.em);
                case 41:
                    return context.getString(e3_2.gm);
                case 42:
                    return context.getString(e3_2.Xb);
                case 43:
                    return context.getString(e3_2.Ml);
                case 44:
                    return context.getString(e3_2.fm);
                case 45:
                    return context.getString(e3_2.dm);
                case 46:
                    return context.getString(e3_2.n1);
                case 47:
                    return context.getString(e3_2.m1);
                case 48:
                    return context.getString(e3_2.l1);
                case 49:
                    return context.getString(e3_2.k1);
                case 50:
                    return context.getString(e3_2.i1);
                case 51:
                    return context.getString(e3_2.j1);
                // -1 is the value parse assigns when "ElementType" is missing.
                case -1:
                    return context.getString(e3_2.jn);
                // Unlisted types, such as 16, 24 or 37, show as the generic label followed by the
                // number.
                default:
                    return String.format("%s %d", new Object[]{context.getString(e3_2.Pi), this.type});
            }
        }
    }
}
