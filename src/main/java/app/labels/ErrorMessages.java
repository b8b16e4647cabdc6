package app.labels;

import android.content.Context;

import app.camera.ReaderSession;

import com.ralnevio.documentreader.api.e3_2;
import com.ralnevio.documentreader.api.j2_2;

import java.lang.ref.Reference;

/**
 * Turns an integer error code into display text. Every listed code is looked up through
 * j2_2.F0().f with its own e3_2 key. Any code not listed comes back as its decimal string, so a
 * code always yields some text.
 */
public class ErrorMessages {

    /**
     * A null context returns "" for every code, even codes that would otherwise fall back to their
     * number. With a non-null context the result is either the looked-up text or
     * String.valueOf(error).
     */
    public static String getErrorMessage(final Context context, final int error) {
        // This check runs before the reference lookup and the switch, so f is never called with a
        // null context from here.
        if (context == null)
            return "";
        // The session stays null when e() gives no reference or when the reference has been
        // cleared. In both cases null is passed on to f unchanged.
        ReaderSession session = null;
        // Reference.get() returns null once the referent is cleared, so that is checked separately
        // from the reference itself being null.
        Reference ref = j2_2.F0().e();
        if (ref != null)
            session = (ReaderSession) ref.get();
        // Each label must be a distinct constant, and Java refuses to compile a duplicate.
        // Re-adding a code that is already present therefore breaks the build rather than
        // shadowing the earlier entry. The order of the cases has no effect on the result, and the
        // cases here are not in numeric order.
        switch (error) {
            // Only the e3_2 key differs between cases; context and session are always passed
            // through as received. Neighbouring codes do not map to neighbouring keys. For
            // example, -1879048191 uses e6 while -1879048189 uses c6, so each pair has to be
            // checked on its own when editing.
            case -1879048191:
                return j2_2.F0().f(context, session, e3_2.e6);
            case -1879048190:
                return j2_2.F0().f(context, session, e3_2.f6);
            case -1879048189:
                return j2_2.F0().f(context, session, e3_2.c6);
            case -1879048188:
                return j2_2.F0().f(context, session, e3_2.d6);
            case -1879048187:
                return j2_2.F0().f(context, session, e3_2.X5);
            case -1879048186:
                return j2_2.F0().f(context, session, e3_2.Y5);

            // -1879048185 sits between two listed codes but has no case. It falls to default and
            // is returned as "-1879048185".
            case -1879048184:
                return j2_2.F0().f(context, session, e3_2.g6);
            case -1879048169:
                return j2_2.F0().f(context, session, e3_2.W5);
            case -1879047744:
                return j2_2.F0().f(context, session, e3_2.b9);
            case -1879047736:
                return j2_2.F0().f(context, session, e3_2.V8);
            case -1879047728:
                return j2_2.F0().f(context, session, e3_2.J6);
            case -1879047720:
                return j2_2.F0().f(context, session, e3_2.I6);
            case -1879047680:
                return j2_2.F0().f(context, session, e3_2.U8);
            case -1879047679:
                return j2_2.F0().f(context, session, e3_2.T8);
            case -1879047678:
                return j2_2.F0().f(context, session, e3_2.E8);
            case -1879047677:
                return j2_2.F0().f(context, session, e3_2.C8);
            case -1879047676:
                return j2_2.F0().f(context, session, e3_2.D8);
            case -1879047675:
                return j2_2.F0().f(context, session, e3_2.M8);
            case -1879047674:
                return j2_2.F0().f(context, session, e3_2.K8);
            case -1879047673:
                return j2_2.F0().f(context, session, e3_2.L8);
            case -1879047672:
                return j2_2.F0().f(context, session, e3_2.R8);
            case -1879047671:
                return j2_2.F0().f(context, session, e3_2.Q8);
            case -1879047670:
                return j2_2.F0().f(context, session, e3_2.P8);
            case -1879047669:
                return j2_2.F0().f(context, session, e3_2.G8);
            case -1879047668:
                return j2_2.F0().f(context, session, e3_2.S8);
            case -1879047667:
                return j2_2.F0().f(context, session, e3_2.z8);
            case -1879047666:
                return j2_2.F0().f(context, session, e3_2.g8);
            case -1879047665:
                return j2_2.F0().f(context, session, e3_2.h8);
            case -1879047664:
                return j2_2.F0().f(context, session, e3_2.f8);
            case -1879047663:
                return j2_2.F0().f(context, session, e3_2.B7);
            case -1879047662:
                return j2_2.F0().f(context, session, e3_2.z7);
            case -1879047661:
                return j2_2.F0().f(context, session, e3_2.A7);
            case -1879047660:
                return j2_2.F0().f(context, session, e3_2.C7);
            case -1879047659:
                return j2_2.F0().f(context, session, e3_2.y7);
            case -1879047658:
                return j2_2.F0().f(context, session, e3_2.E7);
            case -1879047657:
                return j2_2.F0().f(context, session, e3_2.D7);
            case -1879047656:
                return j2_2.F0().f(context, session, e3_2.W7);
            case -1879047655:
                return j2_2.F0().f(context, session, e3_2.V7);
            case -1879047654:
                return j2_2.F0().f(context, session, e3_2.U7);
            case -1879047653:
                return j2_2.F0().f(context, session, e3_2.x7);
            case -1879047652:
                return j2_2.F0().f(context, session, e3_2.v7);
            case -1879047651:
                return j2_2.F0().f(context, session, e3_2.w7);
            case -1879047650:
                return j2_2.F0().f(context, session, e3_2.y8);
            case -1879047649:
                return j2_2.F0().f(context, session, e3_2.x8);
            case -1879047648:
                return j2_2.F0().f(context, session, e3_2.o8);
            case -1879047647:
                return j2_2.F0().f(context, session, e3_2.n8);
            case -1879047646:
                return j2_2.F0().f(context, session, e3_2.m8);
            case -1879047645:
                return j2_2.F0().f(context, session, e3_2.v8);
            case -1879047644:
                return j2_2.F0().f(context, session, e3_2.u8);
            case -1879047643:
                return j2_2.F0().f(context, session, e3_2.t8);
            case -1879047642:
                return j2_2.F0().f(context, session, e3_2.w8);
            case -1879047631:
                return j2_2.F0().f(context, session, e3_2.X7);
            case -1879047630:
                return j2_2.F0().f(context, session, e3_2.Y7);
            case -1879047629:
                return j2_2.F0().f(context, session, e3_2.Z7);
            case -1879047628:
                return j2_2.F0().f(context, session, e3_2.a8);
            case -1879047627:
                return j2_2.F0().f(context, session, e3_2.R7);
            case -1879047626:
                return j2_2.F0().f(context, session, e3_2.Q7);
            case -1879047625:
                return j2_2.F0().f(context, session, e3_2.T7);
            case -1879047624:
                return j2_2.F0().f(context, session, e3_2.O7);
            case -1879047623:
                return j2_2.F0().f(context, session, e3_2.P7);
            case -1879047622:
                return j2_2.F0().f(context, session, e3_2.L7);
            case -1879047621:
                return j2_2.F0().f(context, session, e3_2.K7);
            case -1879047620:
                return j2_2.F0().f(context, session, e3_2.M7);
            case -1879047619:
                return j2_2.F0().f(context, session, e3_2.H7);
            case -1879047618:
                return j2_2.F0().f(context, session, e3_2.G7);
            case -1879047617:
                return j2_2.F0().f(context, session, e3_2.F7);
            case -1879047616:
                return j2_2.F0().f(context, session, e3_2.I7);
            case -1879047615:
                return j2_2.F0().f(context, session, e3_2.H8);
            case -1879047614:
                return j2_2.F0().f(context, session, e3_2.F8);
            case -1879047613:
                return j2_2.F0().f(context, session, e3_2.O8);
            case -1879047612:
                return j2_2.F0().f(context, session, e3_2.B8);
            case -1879047611:
                return j2_2.F0().f(context, session, e3_2.I8);
            case -1879047610:
                return j2_2.F0().f(context, session, e3_2.A8);
            case -1879047609:
                return j2_2.F0().f(context, session, e3_2.J7);
            case -1879047608:
                return j2_2.F0().f(context, session, e3_2.j8);
            case -1879047607:
                return j2_2.F0().f(context, session, e3_2.k8);
            case -1879047606:
                return j2_2.F0().f(context, session, e3_2.i8);
            case -1879047605:
                return j2_2.F0().f(context, session, e3_2.S7);
            case -1879047604:
                return j2_2.F0().f(context, session, e3_2.N7);
            case -1879047603:
                return j2_2.F0().f(context, session, e3_2.l8);
            case -1879047602:
                return j2_2.F0().f(context, session, e3_2.N8);
            case -1879047601:
                return j2_2.F0().f(context, session, e3_2.J8);
            // From here the listed codes are spaced 65536 apart, for example -1878982656 -
            // -1879048192 = 65536. No intermediate values are listed, so those go to default.
            case -1878982656:
                return j2_2.F0().f(context, session, e3_2.a7);
            case -1878917120:
                return j2_2.F0().f(context, session, e3_2.Z6);
            case -1878851584:
                return j2_2.F0().f(context, session, e3_2.c7);
            case -1878786048:
                return j2_2.F0().f(context, session, e3_2.b7);
            case -1878720512:
                return j2_2.F0().f(context, session, e3_2.f7);
            case -1878654976:
                return j2_2.F0().f(context, session, e3_2.e7);
            case -1878589440:
                return j2_2.F0().f(context, session, e3_2.d7);
            case -1878523904:
                return j2_2.F0().f(context, session, e3_2.X6);
            case -1878458368:
                return j2_2.F0().f(context, session, e3_2.W6);
            case -1878392832:
                return j2_2.F0().f(context, session, e3_2.Y6);
            case -1878327296:
                return j2_2.F0().f(context, session, e3_2.K6);
            case -1877999616:
                return j2_2.F0().f(context, session, e3_2.N6);
            case -1877934080:
                return j2_2.F0().f(context, session, e3_2.L6);
            case -1877868544:
                return j2_2.F0().f(context, session, e3_2.O6);
            case -1877803008:
                return j2_2.F0().f(context, session, e3_2.V6);
            case -1877737472:
                return j2_2.F0().f(context, session, e3_2.T6);
            case -1877671936:
                return j2_2.F0().f(context, session, e3_2.U6);
            case -1877606400:
                return j2_2.F0().f(context, session, e3_2.S6);
            case -1877540864:
                return j2_2.F0().f(context, session, e3_2.Q6);
            case -1877475328:
                return j2_2.F0().f(context, session, e3_2.R6);
            case -1877409792:
                return j2_2.F0().f(context, session, e3_2.M6);
            case -1877344256:
                return j2_2.F0().f(context, session, e3_2.P6);
            case -1862270976:
                return j2_2.F0().f(context, session, e3_2.H9);
            case -1862270975:
                return j2_2.F0().f(context, session, e3_2.G9);
            case -1862270974:
                return j2_2.F0().f(context, session, e3_2.F9);
            case -1862270973:
                return j2_2.F0().f(context, session, e3_2.E9);
            case -1862270972:
                return j2_2.F0().f(context, session, e3_2.C9);
            case -1862270971:
                return j2_2.F0().f(context, session, e3_2.D9);
            case -1862270970:
                return j2_2.F0().f(context, session, e3_2.B9);
            case -1862270969:
                return j2_2.F0().f(context, session, e3_2.ca);
            case -1862270968:
                return j2_2.F0().f(context, session, e3_2.ba);
            case -1862270967:
                return j2_2.F0().f(context, session, e3_2.da);
            case -1862270966:
                return j2_2.F0().f(context, session, e3_2.J9);
            case -1862270965:
                return j2_2.F0().f(context, session, e3_2.I9);
            case -1862270964:
                return j2_2.F0().f(context, session, e3_2.z9);
            case -1862270963:
                return j2_2.F0().f(context, session, e3_2.A9);
            case -1862270962:
                return j2_2.F0().f(context, session, e3_2.y9);
            // This run starts 256 above -1862270976. Codes from -1862270961 up to -1862270721 have
            // no case and come back as plain numbers.
            case -1862270720:
                return j2_2.F0().f(context, session, e3_2.V9);
            case -1862270719:
                return j2_2.F0().f(context, session, e3_2.U9);
            case -1862270718:
                return j2_2.F0().f(context, session, e3_2.T9);
            case -1862270717:
                return j2_2.F0().f(context, session, e3_2.Q9);
            case -1862270716:
                return j2_2.F0().f(context, session, e3_2.L9);
            case -1862270715:
                return j2_2.F0().f(context, session, e3_2.M9);
            case -1862270714:
                return j2_2.F0().f(context, session, e3_2.K9);
            case -1862270713:
                return j2_2.F0().f(context, session, e3_2.O9);
            case -1862270712:
                return j2_2.F0().f(context, session, e3_2.P9);
            case -1862270711:
                return j2_2.F0().f(context, session, e3_2.N9);
            case -1862270710:
                return j2_2.F0().f(context, session, e3_2.Z9);
            case -1862270709:
                return j2_2.F0().f(context, session, e3_2.R9);
            case -1862270708:
                return j2_2.F0().f(context, session, e3_2.aa);
            case -1862270707:
                return j2_2.F0().f(context, session, e3_2.X9);
            case -1862270706:
                return j2_2.F0().f(context, session, e3_2.W9);
            case -1862270705:
                return j2_2.F0().f(context, session, e3_2.Y9);
            case -1862270704:
                return j2_2.F0().f(context, session, e3_2.S9);
            // -1862270464 is absent even though -1862270463 is present, so it falls to default.
            case -1862270463:
                return j2_2.F0().f(context, session, e3_2.h7);
            case -1862270462:
                return j2_2.F0().f(context, session, e3_2.i7);
            case -1862270461:
                return j2_2.F0().f(context, session, e3_2.g7);
            case -1862270460:
                return j2_2.F0().f(context, session, e3_2.j7);
            case -1862270208:
                return j2_2.F0().f(context, session, e3_2.ea);
            case -1845493483:
                return j2_2.F0().f(context, session, e3_2.C6);
            case -1845493482:
                return j2_2.F0().f(context, session, e3_2.A6);
            case -1845493481:
                return j2_2.F0().f(context, session, e3_2.y6);
            case -1845493480:
                return j2_2.F0().f(context, session, e3_2.z6);
            case -1845493479:
                return j2_2.F0().f(context, session, e3_2.B6);
            // These are the only positive codes handled. 139275 and 139276 are skipped, so they
            // are returned as "139275" and "139276".
            case 139272:
                return j2_2.F0().f(context, session, e3_2.p9);
            case 139273:
                return j2_2.F0().f(context, session, e3_2.s9);
            case 139274:
                return j2_2.F0().f(context, session, e3_2.t9);
            case 139277:
                return j2_2.F0().f(context, session, e3_2.v9);
            case 139278:
                return j2_2.F0().f(context, session, e3_2.u9);
            case 139279:
                return j2_2.F0().f(context, session, e3_2.l9);
            case 139280:
                return j2_2.F0().f(context, session, e3_2.j9);
            case 139281:
                return j2_2.F0().f(context, session, e3_2.k9);
            case 139282:
                return j2_2.F0().f(context, session, e3_2.x9);
            case 139283:
                return j2_2.F0().f(context, session, e3_2.o9);
            case 139284:
                return j2_2.F0().f(context, session, e3_2.m9);
            case 139285:
                return j2_2.F0().f(context, session, e3_2.n9);
            case 139286:
                return j2_2.F0().f(context, session, e3_2.w9);
            case 139287:
                return j2_2.F0().f(context, session, e3_2.r9);
            case 139288:
                return j2_2.F0().f(context, session, e3_2.q9);

            // -1879048185 through -1879048179 are absent between the earlier run and this one, and
            // fall to default.
            case -1879048178:
                return j2_2.F0().f(context, session, e3_2.Z5);
            case -1879048177:
                return j2_2.F0().f(context, session, e3_2.a6);
            case -1879048176:
                return j2_2.F0().f(context, session, e3_2.b6);

            // The key letters used here (r7 through q7) do not follow the code order: -1879048156
            // maps to o7, after -1879048157 maps to u7.
            case -1879048160:
                return j2_2.F0().f(context, session, e3_2.r7);
            case -1879048159:
                return j2_2.F0().f(context, session, e3_2.s7);
            case -1879048158:
                return j2_2.F0().f(context, session, e3_2.t7);
            case -1879048157:
                return j2_2.F0().f(context, session, e3_2.u7);
            case -1879048156:
                return j2_2.F0().f(context, session, e3_2.o7);
            case -1879048155:
                return j2_2.F0().f(context, session, e3_2.p7);
            case -1879048154:
                return j2_2.F0().f(context, session, e3_2.q7);

            case -1879048144:
                return j2_2.F0().f(context, session, e3_2.l7);
            case -1879048143:
                return j2_2.F0().f(context, session, e3_2.n7);
            case -1879048142:
                return j2_2.F0().f(context, session, e3_2.k7);
            case -1879048141:
                return j2_2.F0().f(context, session, e3_2.m7);

            // -1879047936 maps to i6, while the very next code maps to i9. The codes in this run
            // are consecutive, but the keys switch between two suffix groups.
            case -1879047936:
                return j2_2.F0().f(context, session, e3_2.i6);
            case -1879047935:
                return j2_2.F0().f(context, session, e3_2.i9);
            case -1879047934:
                return j2_2.F0().f(context, session, e3_2.f9);
            case -1879047933:
                return j2_2.F0().f(context, session, e3_2.g9);
            case -1879047932:
                return j2_2.F0().f(context, session, e3_2.Z8);
            case -1879047931:
                return j2_2.F0().f(context, session, e3_2.Y8);
            case -1879047930:
                return j2_2.F0().f(context, session, e3_2.X8);
            case -1879047929:
                return j2_2.F0().f(context, session, e3_2.W8);
            case -1879047928:
                return j2_2.F0().f(context, session, e3_2.a9);
            case -1879047927:
                return j2_2.F0().f(context, session, e3_2.h9);
            case -1879047926:
                return j2_2.F0().f(context, session, e3_2.x6);
            case -1879047925:
                return j2_2.F0().f(context, session, e3_2.t6);
            case -1879047924:
                return j2_2.F0().f(context, session, e3_2.s6);
            case -1879047923:
                return j2_2.F0().f(context, session, e3_2.q6);
            case -1879047922:
                return j2_2.F0().f(context, session, e3_2.p6);
            case -1879047921:
                return j2_2.F0().f(context, session, e3_2.r6);
            case -1879047920:
                return j2_2.F0().f(context, session, e3_2.l6);
            case -1879047919:
                return j2_2.F0().f(context, session, e3_2.k6);
            case -1879047918:
                return j2_2.F0().f(context, session, e3_2.m6);

            // -1879047917 and -1879047916 have no case between this run and the one above, and are
            // returned as their numbers.
            case -1879047915:
                return j2_2.F0().f(context, session, e3_2.H6);
            case -1879047914:
                return j2_2.F0().f(context, session, e3_2.F6);
            case -1879047913:
                return j2_2.F0().f(context, session, e3_2.D6);
            case -1879047912:
                return j2_2.F0().f(context, session, e3_2.E6);
            case -1879047911:
                return j2_2.F0().f(context, session, e3_2.G6);
            case -1879047910:
                return j2_2.F0().f(context, session, e3_2.fa);
            case -1879047909:
                return j2_2.F0().f(context, session, e3_2.v6);
            case -1879047908:
                return j2_2.F0().f(context, session, e3_2.u6);
            case -1879047907:
                return j2_2.F0().f(context, session, e3_2.w6);
            case -1879047906:
                return j2_2.F0().f(context, session, e3_2.o6);
            case -1879047905:
                return j2_2.F0().f(context, session, e3_2.n6);

            // Only two codes in this range are listed. Anything else between -1879047904 and
            // -1879047777 goes to default.
            case -1879047776:
                return j2_2.F0().f(context, session, e3_2.j6);
            case -1879047775:
                return j2_2.F0().f(context, session, e3_2.h6);

            case -1879047760:
                return j2_2.F0().f(context, session, e3_2.e9);
            case -1879047759:
                return j2_2.F0().f(context, session, e3_2.d9);
            case -1879047758:
                return j2_2.F0().f(context, session, e3_2.c9);

            // These codes sit just below -1879047642 from the earlier run, with -1879047641
            // absent. The earlier run picks up again at -1879047631, so the two runs interleave by
            // value but not by position in the switch.
            case -1879047640:
                return j2_2.F0().f(context, session, e3_2.p8);
            case -1879047639:
                return j2_2.F0().f(context, session, e3_2.q8);
            case -1879047638:
                return j2_2.F0().f(context, session, e3_2.r8);
            case -1879047637:
                return j2_2.F0().f(context, session, e3_2.s8);
            case -1879047636:
                return j2_2.F0().f(context, session, e3_2.d8);
            case -1879047635:
                return j2_2.F0().f(context, session, e3_2.c8);
            case -1879047634:
                return j2_2.F0().f(context, session, e3_2.b8);
            case -1879047633:
                return j2_2.F0().f(context, session, e3_2.e8);

            default:
                // codes without a known message are shown as the plain number
                return String.valueOf(error);
        }
    }
}
