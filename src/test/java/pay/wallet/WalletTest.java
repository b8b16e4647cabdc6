/*
 * Drives the app's wallet screen under Robolectric: each test clicks a view found by its label,
 * lets the main looper run, then checks the text of the status view. Setup calls
 * StandIns.startAll() before MainActivity is built. status() idles the looper before reading, so
 * results that the click posts are on screen first.
 */
package pay.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import com.cbd.mobile.MainActivity;
import com.cbd.mobile.R;
import com.cbd.mobile.StandIns;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private MainActivity activity;

    @Before
    public void open() throws Exception {
        StandIns.startAll();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String status() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(R.id.status)).getText().toString();
    }

    /**
     * Takes the first view whose text contains the label; if none matches, get(0) throws
     * IndexOutOfBoundsException.
     */
    private void click(String label) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, android.view.View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void googlePayTokenizesTheCardAndReportsItsActiveToken() {
        click("Google Pay");
        String text = status();
        assertTrue(text, text.matches("Wallet \\S+, device \\S+: token \\S+ active"));
    }

    @Test
    public void samsungPayAddsTheCardAndFindsItByLastDigitsAndBrand() {
        click("Samsung Pay");
        assertTrue(status(), status().startsWith("Samsung Pay card added "));
        // The card id reported when the card is added is reused: the Cards lookup must answer with
        // the same id.
        String id = status().substring("Samsung Pay card added ".length());
        click("Cards");
        assertEquals("Samsung Pay card " + id, status());
        click("Wallet");
        // Both ids must have the 36-character hyphenated hex shape of a UUID.
        assertTrue(status(), status().matches("Samsung Pay wallet [0-9a-f-]{36}, device [0-9a-f-]{36}"));
    }

    @Test
    public void tokenStatusOfAnUnknownTokenIsFalse() {
        boolean[] result = {true};
        // Calls the manager directly and idles the main looper before reading the callback's
        // result. The array starts true, so a callback that never fires fails the test.
        new TapAndPayManager(activity).getTokenStatus("unknown", "1111", "MASTERCARD", status -> result[0] = status);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, result[0]);
    }

    @Test
    public void signatureIsAnElevenCharacterHash() {
        click("Signature");
        assertTrue(status(), status().matches("App signature [A-Za-z0-9+/]{11}"));
    }
}
