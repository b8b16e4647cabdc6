/*
 * Turns an integer message code into display text by matching it against a fixed table of codes,
 * each tied to one string resource from the document reader library. A single static method does
 * all the work. It reads the current session from the DocumentReaderManager singleton's listener
 * reference, then passes the context, that session and the chosen resource ID to the manager's
 * resolveString. Codes outside the table come back as their decimal text rather than raising an
 * error, and nothing is kept between calls.
 */
package app.labels;

import android.content.Context;

import app.camera.ReaderSession;

import com.ralnevio.documentreader.api.R;
import com.ralnevio.documentreader.api.DocumentReaderManager;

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
		// A null context returns before the manager singleton or its listener reference is
		// touched. No resolveString call is made on that path. Any non-null context goes on to the
		// lookup below.
		if (mContext == null)
			return "";
		// Every branch of the switch below, including the default, overwrites this starting value.
		// So this initial empty string is itself never what gets returned once the context is
		// non-null.
		String message = "";
		// The session stays null in two cases: when the manager holds no listener reference, or
		// when that reference no longer holds an object. In both cases the null is still passed on
		// to resolveString for whichever case matches.
		ReaderSession session = null;
		// The listener reference is read fresh on every call rather than kept in a field, so a
		// session set or replaced on the manager between two calls is seen by the second call. The
		// reference is raw-typed, so its referent is checked only by the cast that follows. A null
		// referent casts without error, but any object other than a ReaderSession throws
		// ClassCastException.
		Reference sessionRef = DocumentReaderManager.getInstance().getListener();
		if (sessionRef != null)
			session = (ReaderSession) sessionRef.get();
        // Java requires distinct case constants, so each code maps to exactly one resource, and
        // listing a code twice fails compilation. The order of the cases has no effect on which
        // one matches. Every branch passes the same context and session and differs only in the
        // resource ID. Changing what a code shows therefore means editing just its one case.
        switch (code) {
        // Code 1 is the only small positive value with its own case. Its neighbours 0 and 2 fall
        // to the default and come back as "0" and "2".
        case 1:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.b5);
            break;
        // The three consecutive codes -2130706320 to -2130706318 sit ahead of the -2147483647
        // group, even though the codes closest to them in value are listed further down. Because
        // case order is irrelevant, this placement changes nothing. The next value, -2130706317,
        // has no case and yields "-2130706317".
        case -2130706320:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.s5);
            break;
        case -2130706319:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.u5);
            break;
        case -2130706318:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.t5);
            break;
        // Codes -2147483647 to -2147483645 form one consecutive run. The four values after it,
        // -2147483644 to -2147483641, have no case, so -2147483642, for example, returns the text
        // "-2147483642". The smallest int, -2147483648, also has no case and returns
        // "-2147483648".
        case -2147483647:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.O3);
            break;
        case -2147483646:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.U3);
            break;
        case -2147483645:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.N3);
            break;
        // This is a second run of three, -2147483640 to -2147483638, each with its own resource.
        // The six values from -2147483637 to -2147483632 fall to the default.
        case -2147483640:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.X3);
            break;
        case -2147483639:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.W3);
            break;
        case -2147483638:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.Y3);
            break;
        // Every value from -2147483631 through -2147483609 has a case, twenty-three consecutive
        // codes in all. Any input in that span resolves to a resource and never to its numeric
        // text.
        case -2147483631:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.V3);
            break;
        case -2147483630:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.S3);
            break;
        case -2147483629:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.R3);
            break;
        case -2147483628:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.T3);
            break;
        case -2147483627:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.Q3);
            break;
        case -2147483626:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.P3);
            break;
        case -2147483625:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.F3);
            break;
        case -2147483624:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.M3);
            break;
        case -2147483623:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.H3);
            break;
        case -2147483622:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.I3);
            break;
        case -2147483621:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.G3);
            break;
        case -2147483620:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.L3);
            break;
        case -2147483619:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.K3);
            break;
        case -2147483618:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.J3);
            break;
        case -2147483617:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.E3);
            break;
        case -2147483616:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.a4);
            break;
        case -2147483615:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.g4);
            break;
        case -2147483614:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.b4);
            break;
        case -2147483613:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.Z3);
            break;
        case -2147483612:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.e4);
            break;
        case -2147483611:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.c4);
            break;
        case -2147483610:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.d4);
            break;
        case -2147483609:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.f4);
            break;
        // These are seven consecutive codes, -2147483600 to -2147483594. The resource chosen for
        // -2147483599 is also chosen for the positive code 2147483599 near the end of the switch,
        // so those two inputs produce the same text. The values from -2147483608 to -2147483601
        // have no case.
        case -2147483600:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.V4);
            break;
        case -2147483599:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.W4);
            break;
        case -2147483598:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.Z4);
            break;
        case -2147483597:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.a5);
            break;
        case -2147483596:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.X4);
            break;
        case -2147483595:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.p4);
            break;
        case -2147483594:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.Y4);
            break;
        // These are eleven consecutive codes, -2147483568 to -2147483558. The values from
        // -2147483593 to -2147483569 have no case, so -2147483580, for example, returns
        // "-2147483580".
        case -2147483568:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.j4);
            break;
        case -2147483567:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.s4);
            break;
        case -2147483566:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.r4);
            break;
        case -2147483565:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.k4);
            break;
        case -2147483564:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.l4);
            break;
        case -2147483563:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.h4);
            break;
        case -2147483562:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.o4);
            break;
        case -2147483561:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.q4);
            break;
        case -2147483560:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.n4);
            break;
        case -2147483559:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.i4);
            break;
        case -2147483558:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.m4);
            break;
        // Only the pair -2147483536 and -2147483535 is covered between the run above and the
        // -2130706415 code further down. The values from -2147483557 to -2147483537, and from
        // -2147483534 upward until the next listed code, all return their numeric text.
        case -2147483536:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.U4);
            break;
        case -2147483535:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.T4);
            break;
        // These are six consecutive codes, -2130706368 to -2130706363. The values from -2130706362
        // through -2130706353 have no case and come back as text.
        case -2130706368:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.x5);
            break;
        case -2130706367:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.v5);
            break;
        case -2130706366:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.w5);
            break;
        case -2130706365:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.z5);
            break;
        case -2130706364:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.A5);
            break;
        case -2130706363:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.y5);
            break;
        // These are eight consecutive codes, -2130706352 to -2130706345. The values from
        // -2130706344 to -2130706337 that follow have no case.
        case -2130706352:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.A3);
            break;
        case -2130706351:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.x3);
            break;
        case -2130706350:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.y3);
            break;
        case -2130706349:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.z3);
            break;
        case -2130706348:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.B3);
            break;
        case -2130706347:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.D3);
            break;
        case -2130706346:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.w3);
            break;
        case -2130706345:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.C3);
            break;
        // These two codes, -2130706334 and -2130706333, are flanked by -2130706336 and
        // -2130706331, which are listed further down. The only two values in that stretch without
        // a case are -2130706335 and -2130706332, and they return their numeric text.
        case -2130706334:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.Q4);
            break;
        case -2130706333:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.F4);
            break;
        // These are eleven consecutive codes, -2130706080 to -2130706070. Nothing between
        // -2130706330 and -2130706081 has a case, so -2130706200, for example, returns
        // "-2130706200".
        case -2130706080:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.J4);
            break;
        case -2130706079:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.H4);
            break;
        case -2130706078:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.D4);
            break;
        case -2130706077:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.P4);
            break;
        case -2130706076:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.G4);
            break;
        case -2130706075:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.E4);
            break;
        case -2130706074:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.R4);
            break;
        case -2130706073:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.S4);
            break;
        case -2130706072:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.I4);
            break;
        case -2130706071:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.L4);
            break;
        case -2130706070:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.N4);
            break;
        // These two cases complete the -2130706336 to -2130706331 stretch described above, apart
        // from its two gaps. They sit after the -2130706080 run, but that has no effect on
        // matching.
        case -2130706336:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.K4);
            break;
        case -2130706331:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.M4);
            break;
        // The span from -2130706400 to -2130706376 is covered without gaps, twenty-five codes,
        // though the listing is broken by the separate code -2130706415 below. The values from
        // -2130706414 to -2130706401 have no case and return their numeric text.
        case -2130706400:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.k5);
            break;
        case -2130706399:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.r5);
            break;
        case -2130706398:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.l5);
            break;
        case -2130706397:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.g5);
            break;
        case -2130706396:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.m5);
            break;
        case -2130706395:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.q5);
            break;
        case -2130706394:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.f5);
            break;
        case -2130706393:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.h5);
            break;
        case -2130706392:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.o5);
            break;
        case -2130706391:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.n5);
            break;
        case -2130706390:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.p5);
            break;
        case -2130706389:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.d5);
            break;
        case -2130706388:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.c5);
            break;
        case -2130706387:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.e5);
            break;
        case -2130706386:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.j5);
            break;
        case -2130706385:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.i5);
            break;
        case -2130706384:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.w4);
            break;
        case -2130706383:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.v4);
            break;
        case -2130706382:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.y4);
            break;
        case -2130706381:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.u4);
            break;
        case -2130706380:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.z4);
            break;
        case -2130706379:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.B4);
            break;
        // The code -2130706415 stands apart from the surrounding run. Its neighbours -2130706416
        // and -2130706414 have no case. Listing it between -2130706379 and -2130706378 does not
        // affect matching.
        case -2130706415:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.t4);
            break;
        case -2130706378:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.x4);
            break;
        case -2130706377:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.C4);
            break;
        case -2130706376:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.A4);
            break;
        // These are six consecutive codes, -2130705920 to -2130705915. The values between them and
        // the run below, -2130705914 to -2130705665, have no case.
        case -2130705920:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.R5);
            break;
        case -2130705919:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.C5);
            break;
        case -2130705918:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.B5);
            break;
        case -2130705917:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.Q5);
            break;
        case -2130705916:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.P5);
            break;
        case -2130705915:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.O5);
            break;
        // These are eleven consecutive codes, -2130705664 to -2130705654, the highest negative
        // codes handled. Every value from -2130705653 through 0 has no case and returns its
        // numeric text.
        case -2130705664:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.D5);
            break;
        case -2130705663:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.F5);
            break;
        case -2130705662:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.G5);
            break;
        case -2130705661:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.M5);
            break;
        case -2130705660:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.N5);
            break;
        case -2130705659:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.H5);
            break;
        case -2130705658:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.I5);
            break;
        case -2130705657:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.L5);
            break;
        case -2130705656:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.J5);
            break;
        case -2130705655:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.E5);
            break;
        case -2130705654:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.K5);
            break;

        // This positive code reuses the resource chosen for -2147483599, so a caller holding only
        // the resulting text cannot tell which of the two codes produced it.
        case 2147483599:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.W4);
            break;

        // Apart from 1 and 2147483599, 135266310 is the only positive code with a case. Nearby
        // values such as 135266309 or 135266311 fall to the default.
        case 135266310:
            message = DocumentReaderManager.getInstance().resolveString(mContext, session, com.ralnevio.documentreader.api.R.string.O4);
            break;

        // String.valueOf writes the code in signed decimal. An unlisted -2147483644 yields the
        // eleven-character text "-2147483644", and an unlisted 7 yields "7". This path makes no
        // resolveString call, so the session read above goes unused.
        default:
            message = String.valueOf(code);
            break;
        }
		// A single exit returns whichever text the matched branch assigned. For a non-null context
		// that is either the result of resolveString or the default branch's decimal conversion.
		return message;
	}



}
