/*
 * Opens MainActivity under Robolectric and checks its title and the labels of the buttons in its
 * jobs container, in order. Only direct Button children count, so text lines or other views in the
 * container do not change the list.
 */
package com.cbd.mobile;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.Button;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void opensWithOneButtonAJob() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the status line is rewritten by the parts that start in the background; the title stays
        assertEquals("CBD Mobile", activity.getTitle().toString());
        ViewGroup jobs = activity.findViewById(R.id.jobs);
        List<String> buttons = new ArrayList<>();
        // The instanceof check skips non-button children, and buttons nested inside child groups
        // are not reached.
        for (int i = 0; i < jobs.getChildCount(); i++) {
            if (jobs.getChildAt(i) instanceof Button) buttons.add(((Button) jobs.getChildAt(i)).getText().toString());
        }
        // The expected list fixes which jobs exist and their order on screen. Adding, renaming or
        // moving a button means changing this list.
        assertEquals(Arrays.asList("Marketing", "Push token", "Push message", "Rich push", "Push permission",
                "Push settings", "In-app", "Trigger", "Nudge", "Self-handled", "Test in-app", "Reader", "Database",
                "Update", "Session", "Recognise", "Scan", "Crop", "Chip", "Face licence", "Face match", "Face detect",
                "Face persons", "Face", "Liveness", "Google Pay", "Samsung Pay", "Cards", "Wallet", "Signature"), buttons);
    }
}
