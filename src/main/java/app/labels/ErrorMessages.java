/*
 * Maps a numeric error code to display text by choosing a string resource key and asking the
 * DocumentReaderManager singleton to resolve it. Before choosing the key, the method reads the
 * manager's current listener reference and casts its referent to a ReaderSession. That session, or
 * null, goes to whichever resolveString call is made, so each lookup receives the session
 * registered at the moment of the call. The class holds no fields, so nothing is cached: every
 * call reads the listener again and picks its branch from the code alone.
 */
package app.labels;

import android.content.Context;

import app.camera.ReaderSession;

import com.ralnevio.documentreader.api.R;
import com.ralnevio.documentreader.api.DocumentReaderManager;

import java.lang.ref.Reference;

/**
 * Turns an integer error code into display text. Every listed code is looked up through
 * DocumentReaderManager.resolveString with its own R.string key. Any code not listed comes back as its decimal string, so a
 * code always yields some text.
 */
public class ErrorMessages {

    /**
     * Static and without state, so it can be called anywhere a Context is at hand. There are three
     * outcomes: an empty string for a null Context, a resolved resource string for a code that has
     * a case, or the code's decimal text. For example, 139272 resolves R.string.p9, while 139275
     * has no case and returns "139275". The same inputs give the same key every time; only the
     * session passed along can differ between calls.
     */
    public static String getErrorMessage(final Context context, final int error) {
        // Checked first, so neither the manager singleton nor its listener is touched when there
        // is no Context. The caller gets "" rather than the numeric fallback, even for a code that
        // has no case, such as 139276.
        if (context == null)
            return "";
        // Starts as null and stays null when the manager has no listener or its referent is
        // already gone. In that case the chosen resolveString call still runs, with null as its
        // session argument.
        ReaderSession session = null;
        // getListener returns a java.lang.ref.Reference rather than the listener itself, so the
        // object it points to may no longer exist. Because the Reference is raw, get() returns
        // Object and needs the cast below.
        Reference ref = DocumentReaderManager.getInstance().getListener();
        // get() on a cleared Reference returns null, and casting null succeeds, so session just
        // stays null. If the referent is some object other than a ReaderSession, the cast throws
        // ClassCastException before the switch is reached, even for codes that would fall to the
        // default. Whatever is registered as the listener must therefore be a ReaderSession.
        if (ref != null)
            session = (ReaderSession) ref.get();
        // Matching is on the exact int value, and every case ends in a return, so no case falls
        // through. A new case added without its return would run straight into the next case's
        // lookup and resolve the wrong key. Java rejects duplicate case labels at compile time, so
        // each code can map to only one key. Cases are not sorted by value, so search the whole
        // switch before adding one.
        switch (error) {
            // Only the R.string key differs between cases; context and session are always passed
            // through as received. Neighbouring codes do not map to neighbouring keys. For
            // example, -1879048191 uses e6 while -1879048189 uses c6, so each pair has to be
            // checked on its own when editing.
            case -1879048191:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.e6);
            // Codes -1879048191 through -1879048186 form an unbroken run of six. Each one passes
            // the same context and session as the first.
            case -1879048190:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.f6);
            case -1879048189:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.c6);
            case -1879048188:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.d6);
            case -1879048187:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.X5);
            case -1879048186:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.Y5);

            // -1879048185 has no case anywhere, so it skips this run, reaches the default and
            // returns "-1879048185". The values -1879048183 through -1879048179 likewise have no
            // case. -1879048178 through -1879048176 are handled much further down the switch.
            case -1879048184:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.g6);
            // -1879048169 stands alone. Its nearest listed neighbours, -1879048176 below and
            // -1879048160 above, both sit near the end of the switch, so searching by value has to
            // cover the later blocks too.
            case -1879048169:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.W5);
            // -1879047744, -1879047736, -1879047728 and -1879047720 are spaced eight apart. Values
            // between them, such as -1879047740, have no case and return their number.
            case -1879047744:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.b9);
            case -1879047736:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.V8);
            case -1879047728:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.J6);
            case -1879047720:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.I6);
            // From here down to -1879047642, every value has a case: 39 consecutive codes, each
            // with its own key. A code added inside this range would collide with an existing
            // label and fail to compile.
            case -1879047680:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.U8);
            case -1879047679:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.T8);
            case -1879047678:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.E8);
            case -1879047677:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.C8);
            case -1879047676:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.D8);
            case -1879047675:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.M8);
            case -1879047674:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.K8);
            case -1879047673:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.L8);
            case -1879047672:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.R8);
            case -1879047671:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.Q8);
            case -1879047670:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.P8);
            case -1879047669:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.G8);
            case -1879047668:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.S8);
            case -1879047667:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.z8);
            case -1879047666:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.g8);
            case -1879047665:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.h8);
            case -1879047664:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.f8);
            case -1879047663:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.B7);
            case -1879047662:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.z7);
            case -1879047661:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.A7);
            case -1879047660:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.C7);
            // Only one branch runs per call, so the singleton is fetched at most twice per call:
            // once for the listener and once here. Caching it in a local would not change which
            // key is resolved.
            case -1879047659:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.y7);
            case -1879047658:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.E7);
            case -1879047657:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.D7);
            case -1879047656:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.W7);
            case -1879047655:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.V7);
            case -1879047654:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.U7);
            case -1879047653:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.x7);
            case -1879047652:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.v7);
            case -1879047651:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.w7);
            case -1879047650:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.y8);
            case -1879047649:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.x8);
            case -1879047648:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.o8);
            case -1879047647:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.n8);
            case -1879047646:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.m8);
            case -1879047645:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.v8);
            case -1879047644:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.u8);
            case -1879047643:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.t8);
            case -1879047642:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.w8);
            // -1879047641, between the two long runs, has no case anywhere and returns
            // "-1879047641". The eight codes -1879047640 through -1879047633 are listed near the
            // end of the switch. From -1879047631 down to -1879047601 there are 31 consecutive
            // cases, and -1879047632 just below them has none.
            case -1879047631:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.X7);
            case -1879047630:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.Y7);
            case -1879047629:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.Z7);
            case -1879047628:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.a8);
            case -1879047627:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.R7);
            case -1879047626:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.Q7);
            case -1879047625:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.T7);
            case -1879047624:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.O7);
            case -1879047623:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.P7);
            case -1879047622:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.L7);
            case -1879047621:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.K7);
            case -1879047620:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.M7);
            case -1879047619:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.H7);
            case -1879047618:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.G7);
            case -1879047617:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.F7);
            case -1879047616:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.I7);
            case -1879047615:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.H8);
            case -1879047614:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.F8);
            case -1879047613:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.O8);
            case -1879047612:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.B8);
            case -1879047611:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.I8);
            case -1879047610:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.A8);
            case -1879047609:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.J7);
            case -1879047608:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.j8);
            case -1879047607:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.k8);
            case -1879047606:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.i8);
            case -1879047605:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.S7);
            case -1879047604:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.N7);
            case -1879047603:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.l8);
            case -1879047602:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.N8);
            case -1879047601:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.J8);
            // Consecutive cases in this run differ by 65536, not by 1. There are eleven codes,
            // from -1878982656 up to -1878327296. A value in between, such as -1878982655, has no
            // case and returns its number.
            case -1878982656:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.a7);
            case -1878917120:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.Z6);
            case -1878851584:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.c7);
            case -1878786048:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.b7);
            case -1878720512:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.f7);
            case -1878654976:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.e7);
            case -1878589440:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.d7);
            case -1878523904:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.X6);
            case -1878458368:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.W6);
            case -1878392832:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.Y6);
            case -1878327296:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.K6);
            // After -1878327296 the next case is -1877999616, which is 327680 higher. The four
            // 65536 steps in between therefore have no key. From here to -1877344256 the 65536
            // spacing resumes for eleven more codes.
            case -1877999616:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.N6);
            case -1877934080:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.L6);
            case -1877868544:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.O6);
            case -1877803008:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.V6);
            case -1877737472:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.T6);
            case -1877671936:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.U6);
            case -1877606400:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.S6);
            case -1877540864:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.Q6);
            case -1877475328:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.R6);
            case -1877409792:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.M6);
            case -1877344256:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.P6);
            // 15 consecutive codes run from -1862270976 to -1862270962. The values from
            // -1862270961 through -1862270721 have no case, so, for example, -1862270900 returns
            // "-1862270900".
            case -1862270976:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.H9);
            case -1862270975:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.G9);
            case -1862270974:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.F9);
            case -1862270973:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.E9);
            case -1862270972:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.C9);
            case -1862270971:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.D9);
            case -1862270970:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.B9);
            case -1862270969:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.ca);
            case -1862270968:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.ba);
            case -1862270967:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.da);
            case -1862270966:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.J9);
            case -1862270965:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.I9);
            case -1862270964:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.z9);
            case -1862270963:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.A9);
            case -1862270962:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.y9);
            // 17 consecutive codes run from -1862270720 to -1862270704. -1862270703 and the values
            // above it, up to the next run, fall to the default.
            case -1862270720:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.V9);
            case -1862270719:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.U9);
            case -1862270718:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.T9);
            case -1862270717:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.Q9);
            case -1862270716:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.L9);
            case -1862270715:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.M9);
            case -1862270714:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.K9);
            case -1862270713:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.O9);
            case -1862270712:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.P9);
            case -1862270711:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.N9);
            case -1862270710:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.Z9);
            case -1862270709:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.R9);
            case -1862270708:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.aa);
            case -1862270707:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.X9);
            case -1862270706:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.W9);
            case -1862270705:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.Y9);
            case -1862270704:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.S9);
            // This run starts at -1862270463 rather than -1862270464 and covers four codes.
            // -1862270464 itself has no case and returns its number.
            case -1862270463:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.h7);
            case -1862270462:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.i7);
            case -1862270461:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.g7);
            case -1862270460:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.j7);
            // -1862270208 is a single case with no listed neighbours. -1862270209 and -1862270207
            // both reach the default.
            case -1862270208:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.ea);
            // Five consecutive codes run from -1845493483 to -1845493479. They are the largest
            // negative values in the switch.
            case -1845493483:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.C6);
            case -1845493482:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.A6);
            case -1845493481:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.y6);
            case -1845493480:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.z6);
            case -1845493479:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.B6);
            // These are the only non-negative codes: 139272 to 139288 except 139275 and 139276.
            // That leaves 15 cases, and the two missing values return "139275" and "139276".
            case 139272:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.p9);
            case 139273:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.s9);
            case 139274:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.t9);
            // The run resumes at 139277 after the two-value gap and continues without a break up
            // to 139288. Asking for 139289 gives "139289".
            case 139277:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.v9);
            case 139278:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.u9);
            case 139279:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.l9);
            case 139280:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.j9);
            case 139281:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.k9);
            case 139282:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.x9);
            case 139283:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.o9);
            case 139284:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.m9);
            case 139285:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.n9);
            case 139286:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.w9);
            case 139287:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.r9);
            case 139288:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.q9);

            // These three codes, -1879048178 to -1879048176, fall numerically between the first
            // two blocks of the switch but appear after the positive codes. Where a case sits in
            // the text has no effect on matching.
            case -1879048178:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.Z5);
            case -1879048177:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.a6);
            case -1879048176:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.b6);

            // Seven consecutive codes run from -1879048160 to -1879048154. -1879048153 through
            // -1879048145 have no case anywhere.
            case -1879048160:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.r7);
            case -1879048159:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.s7);
            case -1879048158:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.t7);
            case -1879048157:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.u7);
            case -1879048156:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.o7);
            case -1879048155:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.p7);
            case -1879048154:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.q7);

            // Four consecutive codes run from -1879048144 to -1879048141. The next listed value
            // above them is -1879047936, so everything in between returns its number.
            case -1879048144:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.l7);
            case -1879048143:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.n7);
            case -1879048142:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.k7);
            case -1879048141:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.m7);

            // 19 consecutive codes run from -1879047936 to -1879047918. Neither -1879047937 below
            // nor -1879047917 above has a case.
            case -1879047936:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.i6);
            case -1879047935:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.i9);
            case -1879047934:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.f9);
            case -1879047933:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.g9);
            case -1879047932:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.Z8);
            case -1879047931:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.Y8);
            case -1879047930:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.X8);
            case -1879047929:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.W8);
            case -1879047928:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.a9);
            case -1879047927:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.h9);
            case -1879047926:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.x6);
            case -1879047925:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.t6);
            case -1879047924:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.s6);
            case -1879047923:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.q6);
            case -1879047922:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.p6);
            case -1879047921:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.r6);
            case -1879047920:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.l6);
            case -1879047919:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.k6);
            case -1879047918:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.m6);

            // The run continues after a two-value gap: -1879047917 and -1879047916 have no case.
            // From -1879047915 to -1879047905 there are eleven consecutive codes.
            case -1879047915:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.H6);
            case -1879047914:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.F6);
            case -1879047913:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.D6);
            case -1879047912:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.E6);
            case -1879047911:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.G6);
            case -1879047910:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.fa);
            case -1879047909:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.v6);
            case -1879047908:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.u6);
            case -1879047907:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.w6);
            case -1879047906:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.o6);
            case -1879047905:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.n6);

            // Two codes, -1879047776 and -1879047775, with no listed neighbours on either side.
            // -1879047774 returns "-1879047774".
            case -1879047776:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.j6);
            case -1879047775:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.h6);

            // Three consecutive codes run from -1879047760 to -1879047758. They lie between the
            // -1879047775 pair above and the -1879047744 case listed near the top.
            case -1879047760:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.e9);
            case -1879047759:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.d9);
            case -1879047758:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.c9);

            // These eight codes, -1879047640 to -1879047633, fill the space between the two long
            // runs listed earlier. -1879047641 and -1879047632, on either side of this block,
            // still have no case.
            case -1879047640:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.p8);
            case -1879047639:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.q8);
            case -1879047638:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.r8);
            case -1879047637:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.s8);
            case -1879047636:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.d8);
            case -1879047635:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.c8);
            case -1879047634:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.b8);
            case -1879047633:
                return DocumentReaderManager.getInstance().resolveString(context, session, R.string.e8);

            // Reached by any int without a case, including the gaps between listed runs.
            // String.valueOf keeps the minus sign, so -1879048185 becomes "-1879048185". The
            // session read earlier goes unused on this path, but the listener lookup and cast have
            // already run.
            default:
                // codes without a known message are shown as the plain number
                return String.valueOf(error);
        }
    }
}
