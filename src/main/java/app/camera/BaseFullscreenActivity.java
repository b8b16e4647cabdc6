/*
 * Base activity that keeps its window in immersive fullscreen and closes itself when a broadcast
 * with the "finishActivity" action arrives. onResume hides the system bars and registers
 * finishReceiver for every action returned by getReceiverActions. onPause unregisters the
 * receiver. Regaining window focus applies the immersive flags again, because the system can show
 * the bars in the meantime. presenter is shared with subclasses and dropped in onDestroy.
 */
package app.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseFullscreenActivity extends AppCompatActivity {


    public final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents with no action are ignored before they reach handleIntent.
            if (action == null) {
                return;
            }
            handleIntent(intent);
        }
    };
    public ReaderSession presenter;

    public void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        if (decorView == null) return;
        int posID = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | posID | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public void handleIntent(Intent intent) {
        String action = intent.getAction();
        if (action != null && !action.isEmpty()) {
            if (action.equals("finishActivity")) {
                // The receiver is unregistered before finish, so the unregister in onPause throws
                // and that exception is swallowed.
                this.unregisterReceiver(finishReceiver);
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        presenter = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Unregistering a receiver that is no longer registered throws
            // IllegalArgumentException, hence the empty catch.
            unregisterReceiver(finishReceiver);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();

        // Register self to receive intents
        IntentFilter pFilter = new IntentFilter();
        for (String pAction : getReceiverActions())
            pFilter.addAction(pAction);
        // From API 33 the RECEIVER_NOT_EXPORTED flag is passed, so the receiver accepts broadcasts
        // only from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(finishReceiver, pFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishReceiver, pFilter);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
        }
    }


    /**
     * Subclasses can override this to listen for more actions. The double-brace form builds an
     * anonymous HashSet subclass on every call.
     */
    public Set<String> getReceiverActions() {
        return new HashSet<String>() {{
            add("finishActivity");
        }};
    }

    public boolean isAutoRotateEnabled() {
        // Reads the system auto-rotate setting. A missing setting defaults to 0, so the result is
        // true only when the stored value is exactly 1.
        return Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }


}
