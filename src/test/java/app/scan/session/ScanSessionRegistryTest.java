/*
 * Checks that ScanSessionRegistry picks the current session by the scenario name set in the
 * reader's shared config. It also checks that manual crop needs both that session's multiPageOff
 * and the config's manualCrop flag. The config and the registry are both static state, so the test
 * restores the scenario and clears the sessions when it ends.
 */
package app.scan.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralnevio.documentreader.api.DocumentReaderManager;
import docreader.config.ProcessRequest;
import docreader.config.ReaderParams;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanSessionRegistryTest {

    @Test
    public void findsTheCurrentScenarioByItsNameAndDecidesManualCrop() {
        // Sessions are held statically, so they are cleared at the start and at the end to keep
        // other tests' sessions out.
        ScanSessionRegistry.clearSessions();
        ScanSessionRegistry.createSession("{name:'Mrz', desc:'MRZ only', multiPageOff:1}");
        ScanSessionRegistry.createSession("{name:'FullProcess', desc:'Full', multiPageOff:0, UVTorch:true}");
        ReaderParams params = DocumentReaderManager.getInstance().getCoreConfig();
        // The shared config comes from the reader singleton, so its scenario is saved here and put
        // back before the test ends.
        String scenario = params.scenario;
        params.scenario = "Mrz";
        assertEquals("MRZ only", ScanSessionRegistry.getCurrentSession().description);
        // Lookup is by name, not by description, so the description finds nothing.
        assertNull(ScanSessionRegistry.getSession("MRZ only"));
        assertTrue(ScanSessionRegistry.isAnySessionActive());
        // a capture request always gets a fresh capture scenario
        assertEquals("Capture", ScanSessionRegistry.getCurrentSessionFor(new ProcessRequest.RequestBuilder(0).build()).name);

        // manual crop needs the scenario's multiPageOff and an explicit manualCrop
        params.manualCrop = true;
        assertTrue(params.isManualCropEnabled());
        params.scenario = "FullProcess";
        // FullProcess has multiPageOff 0, so the same manualCrop flag no longer turns cropping on.
        assertFalse(params.isManualCropEnabled());
        params.manualCrop = null;
        params.scenario = scenario;
        ScanSessionRegistry.clearSessions();
    }
}
