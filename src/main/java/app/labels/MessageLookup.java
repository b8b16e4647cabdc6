package app.labels;

import android.content.Context;

import app.camera.ReaderSession;

import com.ralnevio.documentreader.api.e3_2;
import com.ralnevio.documentreader.api.j2_2;

import java.lang.ref.Reference;

/**
 * get messages by their IDs
 */
public class MessageLookup {

	
	/**
	 * translate message IDs to text messages
	 * <p/>
	 *
	 * @param mContext the {@link Context}
	 * @param code     the message ID
	 * @return the resolved message, the code as text if unknown, or an empty string if mContext is null
	 */
	public static String a( Context mContext, int code) {
		// A null context returns an empty string before any lookup, so callers cannot tell it
		// apart from a resolved message that happens to be empty.
		if (mContext == null)
			return "";
		// Every case below assigns this, and so does the default, so the empty start value only
		// survives the early return above.
		String message = "";
		// The session stays null when no reference is held, and also when the reference has been
		// cleared, since Reference.get returns null once its referent is gone. The lookup is then
		// still made, with a null session.
		ReaderSession session = null;
		// The reference is fetched once per call and dereferenced once, so every branch sees the
		// same session even if the referent is cleared meanwhile.
		Reference sessionRef = j2_2.F0().e();
		if (sessionRef != null)
			session = (ReaderSession) sessionRef.get();
        // Each known code is resolved through the same call with its own key. Only the key differs
        // between cases, so adding a code means adding one case with its key.
        switch (code) {
        // This is the only small positive code in the table. All other codes except two near the
        // end are negative.
        case 1:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.b5);
            break;
        case -2130706320:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.s5);
            break;
        case -2130706319:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.u5);
            break;
        case -2130706318:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.t5);
            break;
        // Codes are grouped in runs of consecutive values. A gap between runs, such as the one
        // after this group, means values in between fall through to the default and come back as
        // their number.
        case -2147483647:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.O3);
            break;
        case -2147483646:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.U3);
            break;
        case -2147483645:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.N3);
            break;
        case -2147483640:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.X3);
            break;
        case -2147483639:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.W3);
            break;
        case -2147483638:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.Y3);
            break;
        case -2147483631:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.V3);
            break;
        case -2147483630:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.S3);
            break;
        case -2147483629:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.R3);
            break;
        case -2147483628:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.T3);
            break;
        case -2147483627:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.Q3);
            break;
        case -2147483626:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.P3);
            break;
        case -2147483625:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.F3);
            break;
        case -2147483624:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.M3);
            break;
        case -2147483623:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.H3);
            break;
        case -2147483622:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.I3);
            break;
        case -2147483621:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.G3);
            break;
        case -2147483620:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.L3);
            break;
        case -2147483619:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.K3);
            break;
        case -2147483618:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.J3);
            break;
        case -2147483617:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.E3);
            break;
        case -2147483616:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.a4);
            break;
        case -2147483615:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.g4);
            break;
        case -2147483614:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.b4);
            break;
        case -2147483613:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.Z3);
            break;
        case -2147483612:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.e4);
            break;
        case -2147483611:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.c4);
            break;
        case -2147483610:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.d4);
            break;
        case -2147483609:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.f4);
            break;
        case -2147483600:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.V4);
            break;
        case -2147483599:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.W4);
            break;
        case -2147483598:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.Z4);
            break;
        case -2147483597:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.a5);
            break;
        case -2147483596:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.X4);
            break;
        case -2147483595:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.p4);
            break;
        case -2147483594:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.Y4);
            break;
        case -2147483568:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.j4);
            break;
        case -2147483567:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.s4);
            break;
        case -2147483566:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.r4);
            break;
        case -2147483565:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.k4);
            break;
        case -2147483564:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.l4);
            break;
        case -2147483563:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.h4);
            break;
        case -2147483562:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.o4);
            break;
        case -2147483561:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.q4);
            break;
        case -2147483560:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.n4);
            break;
        case -2147483559:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.i4);
            break;
        case -2147483558:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.m4);
            break;
        case -2147483536:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.U4);
            break;
        case -2147483535:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.T4);
            break;
        // Case order carries no meaning. A switch matches by value, so these groups can sit out of
        // numeric order without changing the result.
        case -2130706368:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.x5);
            break;
        case -2130706367:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.v5);
            break;
        case -2130706366:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.w5);
            break;
        case -2130706365:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.z5);
            break;
        case -2130706364:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.A5);
            break;
        case -2130706363:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.y5);
            break;
        case -2130706352:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.A3);
            break;
        case -2130706351:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.x3);
            break;
        case -2130706350:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.y3);
            break;
        case -2130706349:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.z3);
            break;
        case -2130706348:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.B3);
            break;
        case -2130706347:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.D3);
            break;
        case -2130706346:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.w3);
            break;
        case -2130706345:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.C3);
            break;
        case -2130706334:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.Q4);
            break;
        case -2130706333:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.F4);
            break;
        case -2130706080:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.J4);
            break;
        case -2130706079:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.H4);
            break;
        case -2130706078:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.D4);
            break;
        case -2130706077:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.P4);
            break;
        case -2130706076:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.G4);
            break;
        case -2130706075:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.E4);
            break;
        case -2130706074:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.R4);
            break;
        case -2130706073:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.S4);
            break;
        case -2130706072:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.I4);
            break;
        case -2130706071:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.L4);
            break;
        case -2130706070:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.N4);
            break;
        // This code and the next sit apart from the consecutive run above, yet they resolve like
        // any other entry.
        case -2130706336:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.K4);
            break;
        case -2130706331:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.M4);
            break;
        case -2130706400:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.k5);
            break;
        case -2130706399:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.r5);
            break;
        case -2130706398:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.l5);
            break;
        case -2130706397:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.g5);
            break;
        case -2130706396:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.m5);
            break;
        case -2130706395:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.q5);
            break;
        case -2130706394:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.f5);
            break;
        case -2130706393:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.h5);
            break;
        case -2130706392:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.o5);
            break;
        case -2130706391:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.n5);
            break;
        case -2130706390:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.p5);
            break;
        case -2130706389:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.d5);
            break;
        case -2130706388:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.c5);
            break;
        case -2130706387:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.e5);
            break;
        case -2130706386:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.j5);
            break;
        case -2130706385:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.i5);
            break;
        case -2130706384:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.w4);
            break;
        case -2130706383:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.v4);
            break;
        case -2130706382:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.y4);
            break;
        case -2130706381:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.u4);
            break;
        case -2130706380:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.z4);
            break;
        case -2130706379:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.B4);
            break;
        // This value is lower than its neighbours, but its position here has no effect on
        // matching.
        case -2130706415:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.t4);
            break;
        case -2130706378:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.x4);
            break;
        case -2130706377:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.C4);
            break;
        case -2130706376:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.A4);
            break;
        case -2130705920:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.R5);
            break;
        case -2130705919:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.C5);
            break;
        case -2130705918:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.B5);
            break;
        case -2130705917:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.Q5);
            break;
        case -2130705916:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.P5);
            break;
        case -2130705915:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.O5);
            break;
        case -2130705664:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.D5);
            break;
        case -2130705663:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.F5);
            break;
        case -2130705662:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.G5);
            break;
        case -2130705661:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.M5);
            break;
        case -2130705660:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.N5);
            break;
        case -2130705659:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.H5);
            break;
        case -2130705658:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.I5);
            break;
        case -2130705657:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.L5);
            break;
        case -2130705656:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.J5);
            break;
        case -2130705655:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.E5);
            break;
        case -2130705654:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.K5);
            break;

        // This positive code maps to the same key as -2147483599 above. Both values produce the
        // same text, so changing that key changes the message for both.
        case 2147483599:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.W4);
            break;

        // This case stands alone, outside the negative ranges, and has its own key.
        case 135266310:
            message = j2_2.F0().f(mContext, session, com.ralnevio.documentreader.api.e3_2.O4);
            break;

        // Unknown codes return their decimal form, for example 42 gives "42", so callers always
        // get non-empty text for a non-null context.
        default:
            message = String.valueOf(code);
            break;
        }
		// The result is whatever the lookup call returned for a known code. No extra check is made
		// here on that value.
		return message;
	}



}
