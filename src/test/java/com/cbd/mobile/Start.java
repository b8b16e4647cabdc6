/*
 * Runs the app as a small command-line host. It launches MainActivity, optionally clicks one
 * button by label, and then plays the platform's part for up to 50 rounds before printing the
 * screen in front. The screens list acts as the back stack: open pushes a new controller after
 * pausing the one below, close pops a finished one and brings the previous one back, and front
 * always reads the last entry. Each round takes whatever services and activities were queued on
 * Robolectric's shadows since the round before.
 */
package com.cbd.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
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
 * in front at the end. Not a test of its own: surefire runs it only when asked with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /** The screens started, the one in front last. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Test
    public void start() throws Exception {
        StandIns.startAll();
        screens.add(Robolectric.buildActivity(MainActivity.class).setup());
        // An empty job, the default, skips both the click and the host loop and only prints the
        // first screen.
        String job = System.getProperty("job", "");
        if (!job.isEmpty()) {
            View button = find(front().getWindow().getDecorView(), job);
            if (button == null) throw new IllegalArgumentException("no button " + job);
            button.performClick();
            // the host's part: run the services and activities the job starts, and the main looper
            for (int i = 0; i < 50; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(100);
                startServices(front());
                startServices(RuntimeEnvironment.getApplication());
                Intent next = shadowOf(front()).getNextStartedActivity();
                // An intent without a component, such as an implicit one, names no class to build
                // and is left alone.
                if (next != null && next.getComponent() != null) {
                    open(next);
                } else if (front().isFinishing() && screens.size() > 1) {
                    close();
                }
            }
        }
        StringBuilder text = new StringBuilder();
        collect(front().getWindow().getDecorView(), text);
        System.out.println("== " + front().getClass().getName());
        System.out.print(text);
    }

    private Activity front() {
        return screens.get(screens.size() - 1).get();
    }

    /** Starts a screen over the one in front, as Android does: one that finishes while it is created goes at once. */
    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        ActivityController<? extends Activity> below = screens.get(screens.size() - 1);
        // The screen below is paused before the new one is created, matching the platform's order.
        below.pause();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).create();
        // A screen that finishes during onCreate is destroyed at once and the one below is
        // resumed, so it never enters the stack.
        if (screen.get().isFinishing()) {
            screen.destroy();
            below.resume();
            return;
        }
        // Only a screen that stays is brought through start, resume and visible. After that the
        // one below is stopped and the new screen becomes front.
        screen.start().postCreate(null).resume().visible();
        below.stop();
        screens.add(screen);
    }

    /** The finished screen in front goes; the one below it comes back to the front. */
    private void close() {
        ActivityController<? extends Activity> finished = screens.remove(screens.size() - 1);
        // The finished screen is paused before the one below restarts and resumes, and it is
        // stopped and destroyed only afterwards.
        finished.pause();
        screens.get(screens.size() - 1).restart().resume();
        finished.stop().destroy();
    }

    @SuppressWarnings("unchecked")
    private static void startServices(android.content.ContextWrapper context) throws Exception {
        Intent service;
        // Drains the context's queue of started services, building and starting each one with
        // start id 1. The first intent without a component ends the loop.
        while ((service = shadowOf(context).getNextStartedService()) != null && service.getComponent() != null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
            Robolectric.buildService(type, service).create().startCommand(0, 1);
        }
    }

    private static View find(View view, String label) {
        // Matches any clickable text view, not only buttons, ignoring case. The search is
        // depth-first, so the first match in view order wins.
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
        // Views that are not visible are skipped together with all their children.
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
