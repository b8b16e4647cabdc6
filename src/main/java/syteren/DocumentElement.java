/*
 * Holds one checked element of a document page as three ints (type, diagnose code and result) read
 * from JSON by parse, and turns type and diagnose into localized text. Both describe methods
 * return the bare number when given no Context, so they work without Android resources; otherwise
 * they look up one string resource per listed code and fall back to a generic label followed by
 * the number. FieldElement and PhotoElement call parse to fill these three fields before reading
 * their own keys, and PageResult folds the result field across its elements.
 */
package syteren;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ralnevio.documentreader.api.R;

import org.json.JSONObject;

/**
 * Holds the three values each element shares; FieldElement and PhotoElement copy them over from a
 * parsed instance instead of passing them to a constructor.
 */
public class DocumentElement {
    /**
     * Has no initializer, so a directly built element starts at 0, while parse sets -1 when
     * ElementType is absent.
     */
    public int type;
    public int diagnose = 0;
    /**
     * Starts at 2, matching the parse fallback and the seed that PageResult.combinedResult merges
     * from.
     */
    public int result = 2;

    /**
     * Returns null for null input and otherwise a new element; missing keys never throw, because
     * each read uses optInt with a fallback.
     */
    public static DocumentElement parse(JSONObject object) {
        if (object != null) {
            DocumentElement e = new DocumentElement();
            // A missing or non-numeric ElementResult gives 2, the same as the field initializer.
            e.result = object.optInt("ElementResult", 2);
            // Fallback -1 has its own case in describeType, so an element without a type still
            // gets a resource string rather than the generic label.
            e.type = object.optInt("ElementType", -1);
            // optInt without a fallback returns 0, the same value as the initializer.
            e.diagnose = object.optInt("ElementDiagnose");
            return e;
        } else {
            return null;
        }
    }

    /**
     * Turns the diagnose code into text: a null Context gives the number itself, otherwise each
     * listed code maps to one string resource resolved in the Context's current configuration. The
     * codes come in runs with gaps, and a gap value goes to the default branch. The annotation
     * silences Android Lint's SwitchIntDef check for this method.
     */
    @SuppressLint({"SwitchIntDef"})
    public String describeDiagnose(Context context) {
        if (context == null) {
            // Example: diagnose 42 with no Context returns "42".
            return String.valueOf(this.diagnose);
        } else {
            switch (this.diagnose) {
                // Codes 0 through 5 are contiguous; 6 has no case, so diagnose 6 takes the default
                // branch.
                case 0:
                    return context.getString(R.string.u3);
                case 1:
                    return context.getString(R.string.H2);
                case 2:
                    return context.getString(R.string.h2);
                case 3:
                    return context.getString(R.string.e2);
                case 4:
                    return context.getString(R.string.D1);
                case 5:
                    return context.getString(R.string.t3);
                // Only 7 and 8 follow; 9 is another gap that reaches the default.
                case 7:
                    return context.getString(R.string.v2);
                case 8:
                    return context.getString(R.string.S2);
                // Run of 10 to 15; codes 16 to 19 have no case.
                case 10:
                    return context.getString(R.string.f2);
                case 11:
                    return context.getString(R.string.g3);
                case 12:
                    return context.getString(R.string.l2);
                case 13:
                    return context.getString(R.string.e3);
                case 14:
                    return context.getString(R.string.M1);
                case 15:
                    return context.getString(R.string.g2);
                // Run of 20 to 31; 32 is unlisted.
                case 20:
                    return context.getString(R.string.o3);
                case 21:
                    return context.getString(R.string.F1);
                case 22:
                    return context.getString(R.string.P1);
                case 23:
                    return context.getString(R.string.m2);
                case 24:
                    return context.getString(R.string.c2);
                case 25:
                    return context.getString(R.string.s1);
                case 26:
                    return context.getString(R.string.d2);
                case 27:
                    return context.getString(R.string.I2);
                case 28:
                    return context.getString(R.string.n3);
                case 29:
                    return context.getString(R.string.x1);
                case 30:
                    return context.getString(R.string.I1);
                case 31:
                    return context.getString(R.string.m3);
                // 33 and 34, then a gap up to 40.
                case 33:
                    return context.getString(R.string.f3);
                case 34:
                    return context.getString(R.string.l3);
                // Run of 40 to 44; 45 to 49 go to the default.
                case 40:
                    return context.getString(R.string.i2);
                case 41:
                    return context.getString(R.string.v3);
                case 42:
                    return context.getString(R.string.B1);
                case 43:
                    return context.getString(R.string.C1);
                case 44:
                    return context.getString(R.string.U2);
                // Run of 50 to 55.
                case 50:
                    return context.getString(R.string.r3);
                case 51:
                    return context.getString(R.string.H1);
                case 52:
                    return context.getString(R.string.s3);
                case 53:
                    return context.getString(R.string.q3);
                case 54:
                    return context.getString(R.string.p3);
                case 55:
                    return context.getString(R.string.G1);
                // 60 and 65 stand alone; 61 to 64 and 66 to 79 are unlisted.
                case 60:
                    return context.getString(R.string.t1);
                case 65:
                    return context.getString(R.string.E1);
                // Run of 80 to 82.
                case 80:
                    return context.getString(R.string.K1);
                case 81:
                    return context.getString(R.string.J1);
                case 82:
                    return context.getString(R.string.L1);
                // Run of 90 to 96; 97 to 99 are unlisted.
                case 90:
                    return context.getString(R.string.E2);
                case 91:
                    return context.getString(R.string.F2);
                case 92:
                    return context.getString(R.string.D2);
                case 93:
                    return context.getString(R.string.A2);
                case 94:
                    return context.getString(R.string.C2);
                case 95:
                    return context.getString(R.string.G2);
                case 96:
                    return context.getString(R.string.B2);
                // Run of 100 to 104.
                case 100:
                    return context.getString(R.string.X1);
                case 101:
                    return context.getString(R.string.b2);
                case 102:
                    return context.getString(R.string.Y1);
                case 103:
                    return context.getString(R.string.Z1);
                case 104:
                    return context.getString(R.string.a2);
                // Longest run, 110 to 122, each code with its own resource.
                case 110:
                    return context.getString(R.string.M2);
                case 111:
                    return context.getString(R.string.Q2);
                case 112:
                    return context.getString(R.string.J2);
                case 113:
                    return context.getString(R.string.L2);
                case 114:
                    return context.getString(R.string.O2);
                case 115:
                    return context.getString(R.string.T2);
                case 116:
                    return context.getString(R.string.N2);
                case 117:
                    return context.getString(R.string.R2);
                case 118:
                    return context.getString(R.string.P2);
                case 119:
                    return context.getString(R.string.K2);
                case 120:
                    return context.getString(R.string.W2);
                case 121:
                    return context.getString(R.string.V2);
                case 122:
                    return context.getString(R.string.A1);
                // Run of 130 to 133.
                case 130:
                    return context.getString(R.string.h3);
                case 131:
                    return context.getString(R.string.i3);
                case 132:
                    return context.getString(R.string.j3);
                case 133:
                    return context.getString(R.string.k3);
                // Run of 140 to 144.
                case 140:
                    return context.getString(R.string.v1);
                case 141:
                    return context.getString(R.string.u1);
                case 142:
                    return context.getString(R.string.w1);
                case 143:
                    return context.getString(R.string.w2);
                case 144:
                    return context.getString(R.string.Q1);
                // Run of 150 to 156.
                case 150:
                    return context.getString(R.string.c3);
                case 151:
                    return context.getString(R.string.a3);
                case 152:
                    return context.getString(R.string.d3);
                case 153:
                    return context.getString(R.string.b3);
                case 154:
                    return context.getString(R.string.X2);
                case 155:
                    return context.getString(R.string.Z2);
                case 156:
                    return context.getString(R.string.Y2);
                // 160 and 161, then 170 on its own.
                case 160:
                    return context.getString(R.string.n2);
                case 161:
                    return context.getString(R.string.o2);
                case 170:
                    return context.getString(R.string.N1);
                // Run of 180 to 187.
                case 180:
                    return context.getString(R.string.V1);
                case 181:
                    return context.getString(R.string.T1);
                case 182:
                    return context.getString(R.string.U1);
                case 183:
                    return context.getString(R.string.S1);
                case 184:
                    return context.getString(R.string.r1);
                case 185:
                    return context.getString(R.string.R1);
                case 186:
                    return context.getString(R.string.O1);
                case 187:
                    return context.getString(R.string.W1);
                // 190 on its own, then 200 to 205.
                case 190:
                    return context.getString(R.string.k2);
                case 200:
                    return context.getString(R.string.u2);
                case 201:
                    return context.getString(R.string.p2);
                case 202:
                    return context.getString(R.string.t2);
                case 203:
                    return context.getString(R.string.s2);
                case 204:
                    return context.getString(R.string.r2);
                case 205:
                    return context.getString(R.string.q2);
                // Run of 220 to 222.
                case 220:
                    return context.getString(R.string.z2);
                case 221:
                    return context.getString(R.string.y2);
                case 222:
                    return context.getString(R.string.x2);
                // 230, then 240 and 241 close the list; any code above 241 reaches the default.
                case 230:
                    return context.getString(R.string.j2);
                case 240:
                    return context.getString(R.string.y1);
                case 241:
                    return context.getString(R.string.z1);
                // Unlisted codes, negatives included, give the generic label, a space and the
                // number, so diagnose 6 yields that label followed by 6. String.format uses the
                // default locale, so the digits are formatted for it as well.
                default:
                    return String.format("%s %d", new Object[]{context.getString(R.string.Pi), this.diagnose});
            }
        }
    }

    /**
     * Same scheme for the element type: no Context gives the bare number, a listed type gives its
     * resource text, and anything else gives the same generic label as describeDiagnose plus the
     * number. Types 16, 24 and 37 have no case.
     */
    public String describeType(Context context) {
        if (context == null) {
            // Example: an element parsed without ElementType, described with no Context, returns
            // "-1".
            return String.valueOf(this.type);
        } else {
            switch (type) {
                // Types 0 to 15 map one to one; 16 is skipped and reaches the default.
                case 0:
                    return context.getString(R.string.jc);
                case 1:
                    return context.getString(R.string.Rj);
                case 2:
                    return context.getString(R.string.Ao);
                case 3:
                    return context.getString(R.string.km);
                case 4:
                    return context.getString(R.string.Aj);
                case 5:
                    return context.getString(R.string.Mk);
                case 6:
                    return context.getString(R.string.Pk);
                case 7:
                    return context.getString(R.string.Ok);
                case 8:
                    return context.getString(R.string.Nk);
                case 9:
                    return context.getString(R.string.Yn);
                case 10:
                    return context.getString(R.string.Zn);
                case 11:
                    return context.getString(R.string.ao);
                case 12:
                    return context.getString(R.string.Xn);
                case 13:
                    return context.getString(R.string.Eo);
                case 14:
                    return context.getString(R.string.bp);
                case 15:
                    return context.getString(R.string.cp);
                case 17:
                    return context.getString(R.string.Vb);
                case 18:
                    return context.getString(R.string.Wn);
                case 19:
                    return context.getString(R.string.ap);
                case 20:
                    return context.getString(R.string.qp);
                // Types 21 and 22 return the same resource, so their text cannot tell them apart.
                case 21:
                    return context.getString(R.string.yk);
                case 22:
                    return context.getString(R.string.yk);
                // Type 23 returns the generic label alone, the same resource the default branch
                // puts before the number, so type 23 prints with no number.
                case 23:
                    return context.getString(R.string.Pi);
                // 24 is unlisted; the run resumes at 25 through 36, and 37 is skipped.
                case 25:
                    return context.getString(R.string.yo);
                case 26:
                    return context.getString(R.string.Do);
                case 27:
                    return context.getString(R.string.zo);
                case 28:
                    return context.getString(R.string.wn);
                case 29:
                    return context.getString(R.string.Yo);
                case 30:
                    return context.getString(R.string.Xo);
                case 31:
                    return context.getString(R.string.Wo);
                case 32:
                    return context.getString(R.string.Vo);
                case 33:
                    return context.getString(R.string.Im);
                case 34:
                    return context.getString(R.string.bk);
                case 35:
                    return context.getString(R.string.Kl);
                case 36:
                    return context.getString(R.string.wj);
                // 38 through 51 are contiguous, each with its own resource.
                case 38:
                    return context.getString(R.string.vj);
                case 39:
                    return context.getString(R.string.hm);
                case 40:
                    return context.getString(R.string.em);
                case 41:
                    return context.getString(R.string.gm);
                case 42:
                    return context.getString(R.string.Xb);
                case 43:
                    return context.getString(R.string.Ml);
                case 44:
                    return context.getString(R.string.fm);
                case 45:
                    return context.getString(R.string.dm);
                case 46:
                    return context.getString(R.string.n1);
                case 47:
                    return context.getString(R.string.m1);
                case 48:
                    return context.getString(R.string.l1);
                case 49:
                    return context.getString(R.string.k1);
                case 50:
                    return context.getString(R.string.i1);
                case 51:
                    return context.getString(R.string.j1);
                // -1 is the parse fallback for a missing ElementType, so it gets its own text
                // rather than the generic form.
                case -1:
                    return context.getString(R.string.jn);
                // Example: type 16 with a Context gives the generic label, a space and 16; unlike
                // PageResult.describe, no line separator is appended.
                default:
                    return String.format("%s %d", new Object[]{context.getString(R.string.Pi), this.type});
            }
        }
    }
}
