/*
 * Checks how FieldTypeLabels, ErrorMessages and CodeLabels name numeric codes: from string
 * resources, with fallbacks for unknown codes and a null context, and from a ReaderSession
 * installed on DocumentReaderManager. The session's text wins only for the entry names it answers.
 */
package app.labels;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import app.camera.ReaderSession;
import com.ralnevio.documentreader.api.DocumentReaderManager;
import com.ralnevio.documentreader.api.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FieldTypeLabelsTest {

    @Test
    public void labelsComeFromTheResourcesUnlessTheSessionOverridesThem() {
        Context context = RuntimeEnvironment.getApplication();
        String resource = context.getString(R.string.b);
        assertEquals(resource, FieldTypeLabels.getFieldTypeName(context, 2));
        // unknown codes: field types give "", errors and codes their decimal text
        assertEquals("", FieldTypeLabels.getFieldTypeName(context, 123456));
        // A null context gives the empty string rather than throwing.
        assertEquals("", FieldTypeLabels.getFieldTypeName(null, 2));
        assertEquals("123456", ErrorMessages.getErrorMessage(context, 123456));
        assertEquals("123456", CodeLabels.getCodeLabel(context, 123456));

        // The session maps a resource entry name to text; returning null means no override for
        // that name.
        ReaderSession session = name -> name.equals("b") ? "Surname (session)" : null;
        DocumentReaderManager.getInstance().setListener(session);
        assertEquals("Surname (session)", FieldTypeLabels.getFieldTypeName(context, 2));
        // an entry the session does not define keeps the resource text
        assertEquals(context.getString(R.string.y), FieldTypeLabels.getFieldTypeName(context, 1));
    }
}
