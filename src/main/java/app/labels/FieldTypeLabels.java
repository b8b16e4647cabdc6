package app.labels;

import android.content.Context;

import com.ralnevio.documentreader.api.e3_2;
import com.ralnevio.documentreader.api.j2_2;
import app.camera.ReaderSession;

import java.lang.ref.Reference;

/**
 * Maps field type codes, including large negative ints, to display labels through the same lookup
 * used by the other label classes.
 */
public class FieldTypeLabels {

    /**
     * Returns an empty string for a null context or for any code without a case, so the result is
     * never null from this method's own branches.
     */
    public static String getFieldTypeName(Context c, int fieldType) {
        if (c == null)
            return "";

        // The session comes from the same registered reference as in the other label methods; it
        // is null when nothing is registered or the referent was collected.
        ReaderSession readerSession = null;
        Reference listener = j2_2.F0().e();
        if (listener != null) {
            // A referent of any other type throws ClassCastException here, before the switch runs.
            readerSession = (ReaderSession) listener.get();
        }

        // Case values are plain int literals, and many are negative because the high bit is set;
        // any edit must keep the exact literal, since a value one away hits a different case or
        // none.
        switch (fieldType) {
            case 2:
                return j2_2.F0().f(c, readerSession, e3_2.b);
            case 1:
                return j2_2.F0().f(c, readerSession, e3_2.y);
            // Neighbouring literals often differ by one, for example -2147458430 and -2147458429,
            // and each such value selects a different key.
            case -2147458430:
                return j2_2.F0().f(c, readerSession, e3_2.E0);
            case -2147458429:
                return j2_2.F0().f(c, readerSession, e3_2.X0);
            case -2147458112:
                return j2_2.F0().f(c, readerSession, e3_2.V0);
            case -2147458111:
                return j2_2.F0().f(c, readerSession, e3_2.a1);
            case -2147456637:
                return j2_2.F0().f(c, readerSession, e3_2.W0);
            case -2147456636:
                return j2_2.F0().f(c, readerSession, e3_2.Y0);
            case -2147456635:
                return j2_2.F0().f(c, readerSession, e3_2.b1);
            case -2147456384:
                return j2_2.F0().f(c, readerSession, e3_2.J0);
            case -2147456382:
                return j2_2.F0().f(c, readerSession, e3_2.G0);
            case -2147456376:
                return j2_2.F0().f(c, readerSession, e3_2.T0);
            case -2147456256:
                return j2_2.F0().f(c, readerSession, e3_2.F0);
            case -2147352560:
                return j2_2.F0().f(c, readerSession, e3_2.H);
            case -2146409536:
                return j2_2.F0().f(c, readerSession, e3_2.Z0);
            case -2097151984:
                return j2_2.F0().f(c, readerSession, e3_2.w0);
            case -2097151983:
                return j2_2.F0().f(c, readerSession, e3_2.u0);
            case -2097151982:
                return j2_2.F0().f(c, readerSession, e3_2.v0);
            case -2097151981:
                return j2_2.F0().f(c, readerSession, e3_2.r0);
            case -2097151980:
                return j2_2.F0().f(c, readerSession, e3_2.s0);
            case -2097151979:
                return j2_2.F0().f(c, readerSession, e3_2.q0);
            case -2097151978:
                return j2_2.F0().f(c, readerSession, e3_2.Z);
            case -2097151977:
                return j2_2.F0().f(c, readerSession, e3_2.a0);
            case -2097151976:
                return j2_2.F0().f(c, readerSession, e3_2.W);
            case -2097151975:
                return j2_2.F0().f(c, readerSession, e3_2.Y);
            case -2097151974:
                return j2_2.F0().f(c, readerSession, e3_2.V);
            case -2097151973:
                return j2_2.F0().f(c, readerSession, e3_2.X);
            case -2097151972:
                return j2_2.F0().f(c, readerSession, e3_2.t0);
            case -2097151952:
                return j2_2.F0().f(c, readerSession, e3_2.p0);
            case -2097151951:
                return j2_2.F0().f(c, readerSession, e3_2.o0);
            case -2097151936:
                return j2_2.F0().f(c, readerSession, e3_2.m0);
            case -2097151935:
                return j2_2.F0().f(c, readerSession, e3_2.l0);
            case -2097151934:
                return j2_2.F0().f(c, readerSession, e3_2.k0);
            case -2097151920:
                return j2_2.F0().f(c, readerSession, e3_2.A0);
            case -2097151919:
                return j2_2.F0().f(c, readerSession, e3_2.y0);
            case -2097151918:
                return j2_2.F0().f(c, readerSession, e3_2.z0);
            case -2097151904:
                return j2_2.F0().f(c, readerSession, e3_2.j0);
            // This run steps by 65536 per case, from -2097086464 through -2096627712, unlike the
            // runs nearby that step by one.
            case -2097086464:
                return j2_2.F0().f(c, readerSession, e3_2.g0);
            case -2097020928:
                return j2_2.F0().f(c, readerSession, e3_2.f0);
            case -2096955392:
                return j2_2.F0().f(c, readerSession, e3_2.h0);
            case -2096889856:
                return j2_2.F0().f(c, readerSession, e3_2.e0);
            case -2096824320:
                return j2_2.F0().f(c, readerSession, e3_2.i0);
            case -2096758784:
                return j2_2.F0().f(c, readerSession, e3_2.d0);
            case -2096693248:
                return j2_2.F0().f(c, readerSession, e3_2.c0);
            case -2096627712:
                return j2_2.F0().f(c, readerSession, e3_2.b0);
            // Another run stepping by 65536, from -2080374784 to -2079391744; the keys chosen do
            // not follow the numeric order.
            case -2080374784:
                return j2_2.F0().f(c, readerSession, e3_2.p);
            case -2080309248:
                return j2_2.F0().f(c, readerSession, e3_2.w);
            case -2080243712:
                return j2_2.F0().f(c, readerSession, e3_2.i);
            case -2080178176:
                return j2_2.F0().f(c, readerSession, e3_2.h);
            case -2080112640:
                return j2_2.F0().f(c, readerSession, e3_2.l);
            case -2080047104:
                return j2_2.F0().f(c, readerSession, e3_2.m);
            case -2079981568:
                return j2_2.F0().f(c, readerSession, e3_2.s);
            case -2079916032:
                return j2_2.F0().f(c, readerSession, e3_2.j);
            case -2079850496:
                return j2_2.F0().f(c, readerSession, e3_2.r);
            case -2079784960:
                return j2_2.F0().f(c, readerSession, e3_2.k);
            case -2079719424:
                return j2_2.F0().f(c, readerSession, e3_2.q);
            case -2079653888:
                return j2_2.F0().f(c, readerSession, e3_2.n);
            case -2079588352:
                return j2_2.F0().f(c, readerSession, e3_2.o);
            case -2079522816:
                return j2_2.F0().f(c, readerSession, e3_2.v);
            case -2079457280:
                return j2_2.F0().f(c, readerSession, e3_2.u);
            case -2079391744:
                return j2_2.F0().f(c, readerSession, e3_2.t);
            // This group steps by one within blocks that start at multiples of 256, such as
            // -2046820096 and -2046819840.
            case -2046820352:
                return j2_2.F0().f(c, readerSession, e3_2.ra);
            case -2046820351:
                return j2_2.F0().f(c, readerSession, e3_2.C0);
            case -2046820096:
                return j2_2.F0().f(c, readerSession, e3_2.R0);
            case -2046820095:
                return j2_2.F0().f(c, readerSession, e3_2.O0);
            case -2046820094:
                return j2_2.F0().f(c, readerSession, e3_2.P0);
            case -2046820093:
                return j2_2.F0().f(c, readerSession, e3_2.Q0);
            case -2046819840:
                return j2_2.F0().f(c, readerSession, e3_2.e1);
            case -2046819839:
                return j2_2.F0().f(c, readerSession, e3_2.d1);
            case -2046819838:
                return j2_2.F0().f(c, readerSession, e3_2.f1);
            case -2046819837:
                return j2_2.F0().f(c, readerSession, e3_2.g1);
            case -2046819836:
                return j2_2.F0().f(c, readerSession, e3_2.c1);
            case -2046819584:
                return j2_2.F0().f(c, readerSession, e3_2.S0);
            case -2046819583:
                return j2_2.F0().f(c, readerSession, e3_2.h1);
            case -2046819582:
                return j2_2.F0().f(c, readerSession, e3_2.K0);
            case -2046819581:
                return j2_2.F0().f(c, readerSession, e3_2.N0);
            case -2046819580:
                return j2_2.F0().f(c, readerSession, e3_2.M0);
            case -2046819579:
                return j2_2.F0().f(c, readerSession, e3_2.U0);
            case -2046819578:
                return j2_2.F0().f(c, readerSession, e3_2.L0);
            case -2046819577:
                return j2_2.F0().f(c, readerSession, e3_2.I0);
            case -2046819576:
                return j2_2.F0().f(c, readerSession, e3_2.D0);
            case -2046819575:
                return j2_2.F0().f(c, readerSession, e3_2.H0);
            // These cases are listed after higher-valued ones; the switch matches by value, so
            // where a case is placed does not change the result.
            case -2147418111:
                return j2_2.F0().f(c, readerSession, e3_2.x);
            case -2147418110:
                return j2_2.F0().f(c, readerSession, e3_2.z);
            case -2147418108:
                return j2_2.F0().f(c, readerSession, e3_2.g);
            case -2147418107:
                return j2_2.F0().f(c, readerSession, e3_2.B);
            case -2147418106:
                return j2_2.F0().f(c, readerSession, e3_2.A);
            case -2147418104:
                return j2_2.F0().f(c, readerSession, e3_2.f);
            case -2147418103:
                return j2_2.F0().f(c, readerSession, e3_2.B0);
            case -2147418102:
                return j2_2.F0().f(c, readerSession, e3_2.e);
            case -2147418101:
                return j2_2.F0().f(c, readerSession, e3_2.c);
            case -2147418100:
                return j2_2.F0().f(c, readerSession, e3_2.D);
            case -2147352576:
                return j2_2.F0().f(c, readerSession, e3_2.I);
            case -2147352575:
                return j2_2.F0().f(c, readerSession, e3_2.K);
            case -2147352574:
                return j2_2.F0().f(c, readerSession, e3_2.E);
            case -2147352573:
                return j2_2.F0().f(c, readerSession, e3_2.G);
            case -2147352572:
                return j2_2.F0().f(c, readerSession, e3_2.J);
            case -2147352571:
                return j2_2.F0().f(c, readerSession, e3_2.F);
            case -2147352570:
                return j2_2.F0().f(c, readerSession, e3_2.Uc);
            // Case 2 at the top and this block are far apart in value, so the statement jumps
            // directly to each match.
            case -2097152000:
                return j2_2.F0().f(c, readerSession, e3_2.C);
            case -2097151999:
                return j2_2.F0().f(c, readerSession, e3_2.n0);
            case -2097151998:
                return j2_2.F0().f(c, readerSession, e3_2.x0);
            // Codes -2097151968 and -2097151967 use the same key and so always return the same
            // text.
            case -2097151968:
                return j2_2.F0().f(c, readerSession, e3_2.U);
            case -2097151967:
                return j2_2.F0().f(c, readerSession, e3_2.U);
            case -2097151966:
                return j2_2.F0().f(c, readerSession, e3_2.R);
            case -2097151965:
                return j2_2.F0().f(c, readerSession, e3_2.Q);
            case -2097151964:
                return j2_2.F0().f(c, readerSession, e3_2.S);
            case -2097151963:
                return j2_2.F0().f(c, readerSession, e3_2.P);
            case -2097151962:
                return j2_2.F0().f(c, readerSession, e3_2.N);
            case -2097151961:
                return j2_2.F0().f(c, readerSession, e3_2.M);
            case -2097151960:
                return j2_2.F0().f(c, readerSession, e3_2.T);
            case -2097151959:
                return j2_2.F0().f(c, readerSession, e3_2.L);
            case -2097151958:
                return j2_2.F0().f(c, readerSession, e3_2.O);
        }

        // Unmapped codes return an empty string instead of the number, unlike CodeLabels, which
        // falls back to the decimal code.
        return "";
    }

}
