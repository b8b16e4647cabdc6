/*
 * Drives AppServices against a local FaceServer: initialisation with and without a licence, face
 * matching in each processing mode, core and permission failures, and detection with quality
 * checks. setUp starts the server, resets the shared statics so each test gets a fresh instance,
 * and points that instance at the local port. Results that arrive later are stored in
 * AtomicReferences and awaited by polling while idling the main looper, since Robolectric runs
 * main-thread posts only when the looper is idled.
 */
package app.liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.TextView;


import app.enums.InitError;
import app.error.InitResult;
import app.liveness2.FaceSdkFacade;
import app.liveness2.FaceServer;
import app.liveness2.SharedInstance;
import app.scan.result.ResultSet;
import app.scan.result.TextElement;
import app.style.BaseSettings;
import app.style.LicenseInfo;
import com.cbd.mobile.MainActivity;
import com.cbd.mobile.R;
import constants.ImageQualityResultStatus;
import enums.DetectErrorCode;
import enums.ImageType;
import enums.MatchFacesErrorCode;
import enums.ProcessingMode;
import image.FaceImage;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import photo.validation.EncodedImage;
import photo.validation.ImageRequirements;
import photo.validation.LightingRequirements;
import photo.validation.ValidationResult;
import quality.QualityAttribute;
import requests.BitmapCachePolicy;
import results.MatchFacesResponse;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppServicesTest {
    private Application context;
    private AppServices face;

    @Before
    public void setUp() throws Exception {
        FaceServer.start();
        context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.INTERNET);
        // These statics must be cleared before getInstance, or state from an earlier test, such as
        // initialisation, would carry over.
        AppServices.instance = null;
        SharedInstance.reset();
        FaceSdkFacade.initialized = false;
        face = AppServices.getInstance();
        face.setServerUrl("http://127.0.0.1:" + FaceServer.PORT);
    }

    /**
     * Polls up to 500 times at 10 ms, about five seconds, idling the main looper each round so
     * posted callbacks run; it returns null if nothing arrived, so the caller's next dereference
     * throws.
     */
    static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    Bitmap image(String name) throws Exception {
        // Loads a test image from the app's assets; decodeStream gives null for data it cannot
        // decode.
        return BitmapFactory.decodeStream(context.getAssets().open(name));
    }

    @Test
    public void initialisesWithoutLicenceRefusesEveryLicenceAndDeinitialises() {
        AtomicReference<Object[]> result = new AtomicReference<>();
        // The result is read right after the call without waiting, so the callback is expected to
        // run before initializeDefault returns.
        face.initializeDefault(context, (ok, error) -> result.set(new Object[]{ok, error}));
        assertEquals(true, result.get()[0]);
        assertTrue(face.isInitialized());
        assertFalse(FaceSdkFacade.busy);

        // A three-byte licence is refused with BAD_LICENSE and a null one with LICENSE_IS_NULL,
        // and busy must be cleared after each attempt.
        face.initializeWithLicense(context, new LicenseInfo(new byte[]{1, 2, 3}), (ok, error) -> result.set(new Object[]{ok, error}));
        assertEquals(false, result.get()[0]);
        assertEquals(InitError.BAD_LICENSE, ((InitResult) result.get()[1]).getCode());
        assertFalse(FaceSdkFacade.busy);
        face.initializeWithLicense(context, new LicenseInfo(null), (ok, error) -> result.set(new Object[]{ok, error}));
        assertEquals(InitError.LICENSE_IS_NULL, ((InitResult) result.get()[1]).getCode());

        // The first checkLicense returns true and leaves the instance uninitialised, after which
        // it returns false.
        assertTrue(face.checkLicense());
        assertFalse(face.isInitialized());
        assertFalse(face.checkLicense());
    }

    @Test
    public void matchesTwoPicturesOnlineAndOfflineFromTheMainScreen() throws Exception {
        // Building MainActivity initialises the shared instance, which the next assertion expects.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView status = main.findViewById(R.id.status);
        assertTrue(face.isInitialized());
        main.onFaceMatchClick(null);
        // Waits for the status text to begin with Face match; split on spaces and commas, its
        // fourth token is read as the online score and its sixth as the offline score.
        for (int i = 0; i < 500 && !status.getText().toString().startsWith("Face match"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String[] text = status.getText().toString().split("[ ,]+");
        float online = Float.parseFloat(text[3]), offline = Float.parseFloat(text[5]);
        // The same person must score above 0.85 online, and the offline score must agree within
        // 0.01.
        assertTrue(status.getText().toString(), online > 0.85f);
        assertEquals(online, offline, 0.01f);
    }

    @Test
    public void matchScoresOtherPeopleLowerAndReportsMissingImages() throws Exception {
        face.initializeDefault(context, null);
        // request pairs two different people and same pairs two pictures of one person, each given
        // as a printed and a live image.
        BitmapCachePolicy request = new BitmapCachePolicy(Arrays.asList(new FaceImage(image("face/person1.png"), ImageType.PRINTED),
                new FaceImage(image("face/person2.png"), ImageType.LIVE)));
        BitmapCachePolicy same = new BitmapCachePolicy(Arrays.asList(new FaceImage(image("face/person1.png"), ImageType.PRINTED),
                new FaceImage(image("face/person1_again.png"), ImageType.LIVE)));
        // Every processing mode must score the pair of one person above the pair of two people,
        // find two faces in the mixed pair, and report IMAGE_EMPTY for an empty list.
        for (ProcessingMode mode : ProcessingMode.values()) {
            BaseSettings settings = new BaseSettings.Builder().setProcessingMode(mode).build();
            AtomicReference<MatchFacesResponse> other = new AtomicReference<>(), again = new AtomicReference<>(), none = new AtomicReference<>();
            face.processRequest(request, settings, other::set);
            face.processRequest(same, settings, again::set);
            face.processRequest(new BitmapCachePolicy(Collections.emptyList()), settings, none::set);
            assertTrue(mode.name(), await(other).getResults().get(0).getSimilarity() < await(again).getResults().get(0).getSimilarity());
            // other was already filled by await on the line above, so it is read directly.
            assertEquals(2, other.get().getDetections().size());
            assertEquals(mode.name(), MatchFacesErrorCode.IMAGE_EMPTY, await(none).getException().getErrorCode());
        }
        AtomicReference<MatchFacesResponse> result = new AtomicReference<>();
        // Null request and settings fail at once with PROCESSING_FAILED; the result is read
        // without waiting.
        face.processRequest(null, null, result::set);
        assertEquals(MatchFacesErrorCode.PROCESSING_FAILED, result.get().getException().getErrorCode());
    }

    @Test
    public void offlineMatchNeedsTheCoreAndOnlineMatchTheInternetPermission() throws Exception {
        BitmapCachePolicy request = new BitmapCachePolicy(Arrays.asList(new FaceImage(image("face/person1.png"), ImageType.PRINTED),
                new FaceImage(image("face/person2.png"), ImageType.LIVE)));
        AtomicReference<MatchFacesResponse> offline = new AtomicReference<>(), online = new AtomicReference<>();
        // Nothing initialises the instance in this test, and an offline request is expected to
        // fail with API_CALL_FAILED.
        face.processRequest(request, new BaseSettings.Builder().setProcessingMode(ProcessingMode.OFFLINE).build(), offline::set);
        assertEquals(MatchFacesErrorCode.API_CALL_FAILED, await(offline).getException().getErrorCode());
        // With INTERNET denied, a request with null settings fails with the same code and a
        // message naming the permission.
        shadowOf(context).denyPermissions(Manifest.permission.INTERNET);
        face.processRequest(request, null, online::set);
        assertEquals(MatchFacesErrorCode.API_CALL_FAILED, await(online).getException().getErrorCode());
        assertTrue(online.get().getException().getMessage().contains("INTERNET"));
    }

    @Test
    public void detectsTheFaceAndChecksItsQuality() throws Exception {
        ValidationResult configuration = new ValidationResult();
        // The asset is expected to fail the 300..1000 width range but pass the 100..400 height
        // range; the first lighting rule and the art-face check are added as well.
        configuration.setRequirements(Arrays.asList(ImageRequirements.imageWidth(300, 1000), ImageRequirements.imageHeight(100, 400),
                LightingRequirements.getAllLightingRequirements().get(0), ImageRequirements.artFace()));
        AtomicReference<ResultSet> result = new AtomicReference<>();
        face.processImage(new EncodedImage(image("face/person1.png"), configuration, "tag"), result::set);
        // Null metadata means the request itself succeeded; the first result's rect is the
        // detected face box.
        assertNull(await(result).getMetadata());
        assertEquals(new Rect(60, 100, 180, 220), result.get().getFirstResult().getTextRect());
        Map<QualityAttribute, ImageQualityResultStatus> statuses = new HashMap<>();
        // Indexes the returned quality elements by attribute so the statuses are checked
        // independently of their order.
        for (TextElement quality : result.get().getFirstResult().getTextFields()) statuses.put(quality.getText(), quality.getStatus());
        assertEquals(ImageQualityResultStatus.IMAGE_QUALITY_RESULT_STATUS_FALSE, statuses.get(QualityAttribute.IMAGE_WIDTH));
        assertEquals(ImageQualityResultStatus.IMAGE_QUALITY_RESULT_STATUS_TRUE, statuses.get(QualityAttribute.IMAGE_HEIGHT));
        assertEquals(ImageQualityResultStatus.IMAGE_QUALITY_RESULT_STATUS_TRUE, statuses.get(QualityAttribute.TOO_DARK));
        // ART_FACE is expected to come back undetermined rather than true or false.
        assertEquals(ImageQualityResultStatus.IMAGE_QUALITY_RESULT_STATUS_UNDETERMINED, statuses.get(QualityAttribute.ART_FACE));

        AtomicReference<ResultSet> empty = new AtomicReference<>();
        // A request without an image fails before returning, with REQUEST_FAILED in the metadata.
        face.processImage(new EncodedImage(null, "QualityFull"), empty::set);
        assertEquals(DetectErrorCode.REQUEST_FAILED, empty.get().getMetadata().getErrorCode());
    }
}
