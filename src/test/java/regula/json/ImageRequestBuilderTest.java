/*
 * Checks that ImageRequestBuilder turns a one-shot processing request and its images into request
 * JSON while leaving the caller's ReaderParams untouched. The params set useFaceApi to false and
 * supply auth options without a checkAuth flag, so the JSON must differ from the params even
 * though the params object stays exactly as it was.
 */
package regula.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralnevio.documentreader.api.params.FaceApiParams;
import com.ralnevio.documentreader.api.params.ImageInputData;
import docreader.config.DocumentCheckConfig;
import docreader.config.ReaderConfig;
import docreader.config.ReaderParams;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageRequestBuilderTest {

    @Test
    public void buildsTheRequestAndLeavesTheCallersParamsAsTheyWere() throws Exception {
        ReaderParams params = new ReaderParams();
        params.scenario = "FullProcess";
        FaceApiParams face = new FaceApiParams();
        params.faceApi = face;
        params.useFaceApi = false;
        params.authParams = new DocumentCheckConfig();
        params.authParams.checkLetterScreen = true;
        ImageCaptureParams info = new ImageCaptureParams(640, 480, 254);
        info.disableFrameShiftIR = true;
        info.flashMode = true;
        OneShotProcessingRequest input = new OneShotProcessingRequest(info, params, true);

        // The null entry in the image array is skipped, which leaves one item in List.
        ImageInputData[] images = {new ImageInputData(new byte[]{1, 2, 3}, 30, 20, 128, 1), null};
        JSONObject json = new JSONObject(ImageRequestBuilder.buildRequestJsonForImageData(input, new ReaderConfig(), null, images));

        JSONObject image = json.getJSONArray("List").getJSONObject(0).getJSONObject("ImageData");
        assertEquals(1, json.getJSONArray("List").length());
        // The image bytes are written as Base64 text; width 30, light 128 and page index 1 come
        // from the ImageInputData constructor arguments.
        assertEquals("AQID", image.getString("image"));
        assertEquals(30, image.getInt("width"));
        assertEquals(128, image.getInt("light"));
        assertEquals(1, image.getInt("page_idx"));

        JSONObject processParam = json.getJSONObject("processParam");
        assertEquals("FullProcess", processParam.getString("scenario"));
        // useFaceApi false strips the face options, but one-shot turns face matching on in the JSON
        assertFalse(processParam.has("faceApi"));
        assertTrue(processParam.getBoolean("oneShotIdentification"));
        // auth options without a flag turn the flag on
        assertTrue(processParam.getBoolean("checkAuth"));
        assertTrue(processParam.getJSONObject("authParams").getBoolean("checkLetterScreen"));

        // After the build, the caller's params still hold the same FaceApiParams object,
        // useFaceApi false, and no checkAuth, uvTorchPresent or doFlipYAxis values.
        assertSame(face, params.faceApi);
        assertEquals(Boolean.FALSE, params.useFaceApi);
        assertNull(params.checkAuth);
        assertNull(params.uvTorchPresent);
        assertNull(params.doFlipYAxis);
    }
}
