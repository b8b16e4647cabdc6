/*
 * Tests how the core's JSON replies are parsed into a ScanResult and into action maps. result
 * builds one reply with text, image, quality, status and position containers, using PNGs produced
 * by png. The first test reads every part back through the ScanResult lookups, then filters the
 * raw JSON and clears the result. The second folds authenticity checks per page and overall, and
 * the third maps ProcessingFinished values and command results to status and action codes.
 */
package docreader.result2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import docreader.result.ScanResult;
import docreader.result.TagFrame;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.Map;
import javax.imageio.ImageIO;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import syteren.GenericElement;
import syteren.PageResultList;
import syteren.PhotoElement;

@RunWith(RobolectricTestRunner.class)
public class CoreResultParserTest {

    /**
     * Encodes a black RGB image of the given size as PNG and returns it as Base64 text, so tests
     * can check the decoded widths.
     */
    static String png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    static String result() throws Exception {
        // Uses unquoted keys and single-quoted strings, which the lenient org.json parser accepts.
        return "{ProcessingFinished:1, TransactionInfo:{TransactionID:'t1', Tag:'x'}, ContainerList:{List:["
                + "{result_type:36, page_idx:0, Text:{status:1, fieldList:["
                + "  {fieldType:25, fieldName:'Surname', lcid:0, valueList:[{source:17, value:'SMITH'}, {source:3, value:'SMITH<'}]},"
                + "  {fieldType:8, fieldName:'Given names', lcid:0, valueList:[{source:17, value:'ANNA'}, {source:18, value:'ANNA B'}]}]}},"
                + "{result_type:37, page_idx:0, Images:{fieldList:[{fieldType:201, valueList:["
                + "  {value:'" + png(4, 3) + "', lightIndex:6}, {value:'" + png(8, 5) + "', lightIndex:128, pageIndex:1}]}]}},"
                + "{result_type:30, page_idx:0, ImageQualityCheckList:{List:["
                + "  {type:1, featureType:3, result:1}, {type:1, featureType:4, result:0}, {type:2, result:1}]}},"
                + "{result_type:33, Status:{overallStatus:0, optical:1, detailsOptical:{mrz:1}}},"
                + "{result_type:85, page_idx:0, DocumentPosition:{Width:100, Height:60, LeftTop:{x:30, y:20}}}]}}";
    }

    @Test
    public void parsesTextsImagesAndStatusesIntoTheScanResult() throws Exception {
        ScanResult result = ScanResult.fromJson(result());

        // texts by field type and source: the default source order is MRZ (3), barcode (18), visual (17)
        assertEquals("SMITH<", result.getTextByType(25));
        // Asking for source 17 returns the visual value, even though the MRZ value wins by
        // default.
        assertEquals("SMITH", result.getTextByTypeAndSource(25, 17));
        // Given names has no MRZ value, so the barcode value (18) comes before the visual one.
        assertEquals("ANNA B", result.getTextByType(8));
        // A source the field lacks gives null rather than falling back to another source.
        assertNull(result.getTextByTypeAndSource(8, 3));
        assertNull(result.getTextByType(99));

        // images by type, light and page
        TagFrame uv = result.findImageField(201, -1, 128);
        // Light 128 picks the second image value, which carries pageIndex 1 and the 8-pixel-wide
        // PNG.
        assertEquals(1, uv.pageIndex);
        assertEquals(8, result.getBitmapByFlag(201, -1, 128).getWidth());
        // By type alone the first image is returned, the 4x3 one.
        assertEquals(4, result.getBitmapByType(201).getWidth());
        assertNull(result.findImageField(201, 2));

        // statuses: overall checks, and image quality where any 0 wins, then 1, else 2
        assertEquals(0, result.checks.overallStatus);
        assertEquals(1, result.checks.opticalDetails.mrzStatus);
        // mrz is given in detailsOptical, while textStatus is absent and comes out as 2.
        assertEquals(2, result.checks.opticalDetails.textStatus);
        // Type 1 has results 1 and 0, so 0 wins; narrowed to feature 3 only the 1 remains; type 2
        // has just 1; type 5 has no entries and yields 2.
        assertEquals(0, result.getStatusCode(1, -1, 0));
        assertEquals(1, result.getStatusCode(1, 3, 0));
        assertEquals(1, result.getStatusCode(2, -1, 0));
        assertEquals(2, result.getStatusCode(5, -1, 0));

        assertEquals(100, result.pageInfos.get(0).width);
        assertEquals(30, result.pageInfos.get(0).leftTop.posX);
        assertEquals("t1", result.extraInfo.transactionId);

        // the raw JSON filtered by container type keeps only those containers and the transaction
        JSONObject filtered = new JSONObject(result.getTextByCodes(new int[]{85, 33}));
        // Of the five containers only types 85 and 33 remain, and TransactionInfo is kept
        // alongside them.
        assertEquals(2, filtered.getJSONObject("ContainerList").getJSONArray("List").length());
        assertEquals("t1", filtered.getJSONObject("TransactionInfo").getString("TransactionID"));
        // When no container has the type, the result is null rather than an empty list.
        assertNull(result.getTextByCodes(new int[]{5}));

        result.clearAll();
        assertTrue(result.textSummary.fieldValues.isEmpty());
        assertTrue(result.fieldGroups.isEmpty());
    }

    @Test
    public void foldsAuthenticityChecksPerPageAndOverall() {
        // Three check groups on page 2: type 1 with results 1 and 2, type 4 with 0, and unknown
        // type 999 with 0.
        ScanResult result = ScanResult.fromJson("{ContainerList:{List:[{result_type:20, page_idx:2, AuthenticityCheckList:{List:["
                + "{Type:1, List:[{ElementResult:1}, {ElementResult:2}]}, {Type:4, List:[{ElementResult:0}]},"
                + "{Type:999, List:[{ElementResult:0}]}]}}]}}");
        PageResultList checks = result.textRegistry;
        // Each check group becomes its own page entry, and the first one carries page index 2.
        assertEquals(3, checks.pages.size());
        assertEquals(2, checks.pages.get(0).pageIndex);
        assertTrue(checks.pages.get(0).elements.get(0) instanceof GenericElement);
        assertTrue(checks.pages.get(1).elements.get(0) instanceof PhotoElement);
        // an unknown check type keeps its page but no elements
        assertTrue(checks.pages.get(2).elements.isEmpty());
        // Group 1 combines 1 and 2 into 1, and the empty 999 group gives 2; overall, group 4's 0
        // makes the total 0.
        assertEquals(1, checks.pages.get(0).combinedResult());
        assertEquals(2, checks.pages.get(2).combinedResult());
        assertEquals(0, checks.combinedResult());
    }

    @Test
    public void mapsCoreRepliesToActions() throws Exception {
        // ProcessingFinished values 1, 2, 0 and 3 map to statuses 0, 6, 1 and 4, and a reply
        // holding only a lightType list maps to 5.
        assertEquals(0, CoreResultParser.getProcessingFinishedStatus(new JSONObject("{ProcessingFinished:1}")));
        assertEquals(6, CoreResultParser.getProcessingFinishedStatus(new JSONObject("{ProcessingFinished:2}")));
        assertEquals(1, CoreResultParser.getProcessingFinishedStatus(new JSONObject("{ProcessingFinished:0}")));
        assertEquals(4, CoreResultParser.getProcessingFinishedStatus(new JSONObject("{ProcessingFinished:3}")));
        assertEquals(5, CoreResultParser.getProcessingFinishedStatus(new JSONObject("{lightType:[6, 67108870]}")));

        // Command result 5 is refused with action 4 and an error entry, while a full result maps
        // to action 0 together with the parsed ScanResult and its raw JSON.
        Map<String, Object> refused = CoreResultParser.parseLicenseResults("{processCommandRes:5}");
        assertEquals(4, refused.get("action"));
        assertTrue(refused.containsKey("error"));
        Map<String, Object> done = CoreResultParser.parseLicenseResults(result());
        assertEquals(0, done.get("action"));
        assertFalse(((ScanResult) done.get("docReaderResults")).rawJson.isEmpty());

        // For core results, command result 0 gives action 0 and command result 2 gives action 4.
        assertEquals(0, CoreResultParser.parseCoreResults("{processCommandRes:0}").get("action"));
        assertEquals(4, CoreResultParser.parseCoreResults("{processCommandRes:2}").get("action"));
        // A session start that has a transaction id returns null; without TransactionInfo an error
        // object with code 26 comes back.
        assertNull(CoreResultParser.parseSessionStart("{processCommandRes:0, TransactionInfo:{TransactionID:'s'}}",
                new docreader.config.ReaderParams()));
        assertEquals(26, CoreResultParser.parseSessionStart("{processCommandRes:0}", new docreader.config.ReaderParams()).getCode());
    }
}
