/*
 * Tests document recognition three ways: through the main screen against a local ProcessingServer,
 * through DocumentReaderManager with no server and no licence, and through ProcessRequest's
 * mapping of HTTP status and body to errors. The screen tests poll the status TextView, idling the
 * main looper each round, until a known prefix appears.
 */
package app.network2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;
import app.util.AppContextProvider;
import app.error4.ErrorDetails;
import com.cbd.mobile.MainActivity;
import com.cbd.mobile.R;
import com.ralnevio.documentreader.api.DocumentReaderManager;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import params.RecognizeConfig;

@RunWith(RobolectricTestRunner.class)
public class ProcessRequestTest {

    @Test
    public void recognisesTheStillImageOnTheProcessingServer() throws Exception {
        ProcessingServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // Installs the content provider that supplies the app context before the activity is
        // built.
        Robolectric.setupContentProvider(AppContextProvider.Installer.class);
        // received is shared by every run against the server, so the count taken here lets the
        // test read only the request it sends.
        int before = ProcessingServer.received.size();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView status = activity.findViewById(R.id.status);
        activity.onRecognizeClick(null);
        // Polls up to 100 times at 50 ms, about five seconds, until the status starts with
        // Recogni.
        for (int i = 0; i < 100 && !status.getText().toString().startsWith("Recogni"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        String text = status.getText().toString();
        // the asset's document is the 100x60 region at 30,20 of a 160x100 white image
        assertTrue(text, text.contains("Document 100x60 at 30,20"));
        assertTrue(text, text.contains(": 100x60"));
        // The first request after the recorded count must ask for the FullProcess scenario.
        JSONObject sent = ProcessingServer.received.get(before);
        assertEquals("FullProcess", sent.getJSONObject("processParam").getString("scenario"));
    }

    @Test
    public void withoutAServerTheCoreNeedsTheLicence() throws Exception {
        // the main screen initialises the reader; the core stand-in refuses the licence
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView status = activity.findViewById(R.id.status);
        for (int i = 0; i < 100 && !status.getText().toString().startsWith("Document reader"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The reader is not ready after the refused initialisation, so recognition must report
        // error code 500 through the callback.
        assertFalse(DocumentReaderManager.getInstance().isReady());
        RecognizeConfig config = new RecognizeConfig("FullProcess");
        config.data = new byte[]{1};
        ErrorDetails[] error = new ErrorDetails[1];
        DocumentReaderManager.getInstance().recognize(config, (action, result, e) -> error[0] = e);
        // Idling once lets the callback run before its error is read.
        ShadowLooper.idleMainLooper();
        assertEquals(500, error[0].getCode());
    }

    @Test
    public void decidesWhatCountsAsAFailedReply() throws Exception {
        // parseResponse and toApiResult are called directly, so the server address on port 1 is
        // never contacted.
        ProcessRequest request = new ProcessRequest.Builder(
                new docreader.config.ProcessRequest.RequestBuilder(0).setServerUrl("http://127.0.0.1:1").build()).build();
        // A 200 with a JSON body gives no error, while an empty body, a non-JSON body and a 500
        // with an empty object each map to their own code.
        assertNull(request.parseResponse(200, "{\"ProcessingFinished\":1}"));
        assertEquals(ErrorCode.EMPTY_RESPONSE, request.parseResponse(200, "").code);
        assertEquals(ErrorCode.INVALID_JSON, request.parseResponse(200, "<html>").code);
        assertEquals(ErrorCode.INVALID_ERROR_CODE, request.parseResponse(500, "{}").code);
        // A 400 whose body has code and msg becomes a BACKEND error carrying msg as its message,
        // which toApiResult turns into a result with code 303.
        ApiException backend = request.parseResponse(400, "{\"code\":3,\"msg\":\"bad image\"}");
        assertEquals(ErrorCode.BACKEND, backend.code);
        assertEquals("bad image", backend.getMessage());
        assertEquals(303, request.toApiResult(backend).getCode());
    }
}
