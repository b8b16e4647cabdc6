/*
 * Maps an integer field type to a display label. The method reads the current reader session from
 * the manager's listener reference and then switches on the field type. Every recognized value is
 * resolved through the manager's resolveString with the context, the session and one string
 * resource id; all of these values except 1 and 2 are negative. Unlike the data-file labels, no
 * case returns literal text or appends a suffix. A null context or an unrecognized value yields
 * the empty string.
 */
package app.labels;

import android.content.Context;

import com.ralnevio.documentreader.api.R;
import com.ralnevio.documentreader.api.DocumentReaderManager;
import app.camera.ReaderSession;

import java.lang.ref.Reference;

/**
 * Holds no state; each call repeats the session lookup, so the label follows whichever session the
 * manager's listener refers to at that moment.
 */
public class FieldTypeLabels {

    /**
     * A case matches only when fieldType equals its label exactly; there is no range test or
     * masking. A value that differs from a listed constant in any bit falls through to the
     * empty-string return.
     */
    public static String getFieldTypeName(Context c, int fieldType) {
        // A null context returns before the manager is queried, so no session is read and no
        // resource is looked up.
        if (c == null)
            return "";

        // Null unless the manager reports a listener whose referent has not been cleared; in that
        // case resolveString receives a null session.
        ReaderSession readerSession = null;
        Reference listener = DocumentReaderManager.getInstance().getListener();
        if (listener != null) {
            // The referent is cast to ReaderSession; a referent of any other class would throw
            // ClassCastException before the switch runs.
            readerSession = (ReaderSession) listener.get();
        }

        // Labels are not in numeric order. Java matches by value, so reordering changes nothing,
        // and the compiler rejects a repeated label, so each field type maps to exactly one
        // resource.
        switch (fieldType) {
            // 2 and 1 are the only positive values handled; 0 and every other positive int are
            // unmatched and give the empty string.
            case 2:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.b);
            case 1:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.y);
            // Every case passes the same context and session, so labels differ only by the
            // resource id chosen. For example, -2147458430 resolves E0, and -2147458429, one
            // greater, resolves X0.
            case -2147458430:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.E0);
            case -2147458429:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.X0);
            // -2147458112 and -2147458111 form a pair, and -2147456637 to -2147456635 form a run
            // of three consecutive values resolving W0, Y0 and b1.
            case -2147458112:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.V0);
            case -2147458111:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.a1);
            case -2147456637:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.W0);
            case -2147456636:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Y0);
            case -2147456635:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.b1);
            // -2147456384, -2147456382 and -2147456376 are not consecutive; values in between,
            // such as -2147456383, are unlisted and return the empty string.
            case -2147456384:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.J0);
            case -2147456382:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.G0);
            case -2147456376:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.T0);
            case -2147456256:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.F0);
            // -2147352560 resolves H, a resource that no other case uses.
            case -2147352560:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.H);
            // -2146409536 stands alone, with no listed neighbours on either side.
            case -2146409536:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Z0);
            // -2097151984 to -2097151972 form an unbroken run of thirteen consecutive values, each
            // with its own resource, from w0 through t0.
            case -2097151984:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.w0);
            case -2097151983:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.u0);
            case -2097151982:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.v0);
            case -2097151981:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.r0);
            case -2097151980:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.s0);
            case -2097151979:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.q0);
            case -2097151978:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Z);
            case -2097151977:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.a0);
            case -2097151976:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.W);
            case -2097151975:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Y);
            case -2097151974:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.V);
            case -2097151973:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.X);
            case -2097151972:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.t0);
            // The short runs starting at -2097151952, -2097151936, -2097151920 and -2097151904
            // begin 16 apart. Values between them, such as -2097151950, are not listed and return
            // the empty string.
            case -2097151952:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.p0);
            case -2097151951:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.o0);
            case -2097151936:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.m0);
            case -2097151935:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.l0);
            case -2097151934:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.k0);
            case -2097151920:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.A0);
            case -2097151919:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.y0);
            case -2097151918:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.z0);
            case -2097151904:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.j0);
            // From -2097086464 through -2097627712 the values do not run consecutively but rise by
            // 65536 at each step, eight cases in all, each resolving a different resource.
            case -2097086464:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.g0);
            case -2097020928:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.f0);
            case -2096955392:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.h0);
            case -2096889856:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.e0);
            case -2096824320:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.i0);
            case -2096758784:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.d0);
            case -2096693248:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.c0);
            case -2096627712:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.b0);
            // The same 65536 spacing holds for the sixteen cases from -2080374784 to -2079391744,
            // which resolve p, w, i, h, l, m, s, j, r, k, q, n, o, v, u and t in order. For
            // example, -2080374784 plus 3 times 65536 is -2080178176, the fourth entry, which
            // resolves h.
            case -2080374784:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.p);
            case -2080309248:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.w);
            case -2080243712:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.i);
            case -2080178176:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.h);
            case -2080112640:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.l);
            case -2080047104:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.m);
            case -2079981568:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.s);
            case -2079916032:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.j);
            case -2079850496:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.r);
            case -2079784960:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.k);
            case -2079719424:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.q);
            case -2079653888:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.n);
            case -2079588352:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.o);
            case -2079522816:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.v);
            case -2079457280:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.u);
            case -2079391744:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.t);
            // Four groups start 256 apart, at -2046820352, -2046820096, -2046819840 and
            // -2046819584, and within each group the values count up by one. The last group runs
            // from -2046819584 to -2046819575 and resolves S0, h1, K0, N0, M0, U0, L0, I0, D0 and
            // H0.
            case -2046820352:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.ra);
            case -2046820351:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.C0);
            case -2046820096:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.R0);
            case -2046820095:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.O0);
            case -2046820094:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.P0);
            case -2046820093:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Q0);
            case -2046819840:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.e1);
            case -2046819839:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.d1);
            case -2046819838:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.f1);
            case -2046819837:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.g1);
            case -2046819836:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.c1);
            case -2046819584:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.S0);
            case -2046819583:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.h1);
            case -2046819582:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.K0);
            case -2046819581:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.N0);
            case -2046819580:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.M0);
            case -2046819579:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.U0);
            case -2046819578:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.L0);
            case -2046819577:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.I0);
            case -2046819576:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.D0);
            case -2046819575:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.H0);
            // The run starting at -2147418111 skips -2147418109 and -2147418105; those two values,
            // like any other gap, return the empty string.
            case -2147418111:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.x);
            case -2147418110:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.z);
            case -2147418108:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.g);
            case -2147418107:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.B);
            case -2147418106:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.A);
            case -2147418104:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.f);
            case -2147418103:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.B0);
            case -2147418102:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.e);
            case -2147418101:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.c);
            case -2147418100:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.D);
            // These seven consecutive values, resolving I, K, E, G, J, F and Uc, sit 16 below the
            // lone -2147352560 case handled near the top; -2147352569 through -2147352561 are
            // unlisted.
            case -2147352576:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.I);
            case -2147352575:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.K);
            case -2147352574:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.E);
            case -2147352573:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.G);
            case -2147352572:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.J);
            case -2147352571:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.F);
            case -2147352570:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Uc);
            // -2097152000, -2097151999 and -2097151998 resolve C, n0 and x0; -2097151997 and the
            // values up to -2097151985 are not listed.
            case -2097152000:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.C);
            case -2097151999:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.n0);
            case -2097151998:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.x0);
            // -2097151968 and -2097151967 both resolve U, making them the one pair of field types
            // in this method that share a label. The run then continues to -2097151958 with a
            // separate resource for each value.
            case -2097151968:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.U);
            case -2097151967:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.U);
            case -2097151966:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.R);
            case -2097151965:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.Q);
            case -2097151964:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.S);
            case -2097151963:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.P);
            case -2097151962:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.N);
            case -2097151961:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.M);
            case -2097151960:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.T);
            case -2097151959:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.L);
            case -2097151958:
                return DocumentReaderManager.getInstance().resolveString(c, readerSession, R.string.O);
        }

        // A null context returns this same empty string, so a caller that needs to tell an unknown
        // field type from a missing context must check the context itself.
        return "";
    }

}
