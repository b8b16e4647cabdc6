package com.cbd.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): starts the stand-in servers, launches MainActivity, clicks the button
 * named by -Djob (none: just opens), runs the main looper and prints the visible text of the screen
 * it ends on. Not a test of its own: surefire runs it only when asked with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        StandIns.startAll();
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        String job = System.getProperty("job", "");
        if (!job.isEmpty()) {
            View button = find(screen.getWindow().getDecorView(), job);
            if (button == null) throw new IllegalArgumentException("no button " + job);
            button.performClick();
            // the host's part: run the services and activities the job starts, and the main looper
            for (int i = 0; i < 50; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(100);
                startServices(screen);
                startServices(RuntimeEnvironment.getApplication());
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> type =
                            (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                    ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
                    screen = controller.get();
                }
            }
        }
        StringBuilder text = new StringBuilder();
        collect(screen.getWindow().getDecorView(), text);
        System.out.println("== " + screen.getClass().getName());
        System.out.print(text);
    }

    @SuppressWarnings("unchecked")
    private static void startServices(android.content.ContextWrapper context) throws Exception {
        Intent service;
        while ((service = shadowOf(context).getNextStartedService()) != null && service.getComponent() != null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
            Robolectric.buildService(type, service).create().startCommand(0, 1);
        }
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && view.isClickable()
                && label.equalsIgnoreCase(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
