package com.cbd.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The launcher: reads the app's settings, sets the app's parts going and offers one button a job
 * (activity_main.xml; each button names its handler with android:onClick).
 */
public class MainActivity extends Activity {

    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        status = findViewById(R.id.status);
        status.setText(R.string.app_name);

        // marketing: core

        // marketing: push

        // marketing: in-app

        // document reader: core and database

        // document reader: recognition

        // document reader: scanner, crop, chip

        // face: core

        // face: capture and liveness

        // wallet

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // wallet

    }

    /** Shows a job's outcome on the main screen. */
    void showStatus(CharSequence text) {
        status.setText(text);
    }

    // ---- marketing: core ----

    // ---- marketing: push ----

    // ---- marketing: in-app ----

    // ---- document reader: core and database ----

    // ---- document reader: recognition ----

    // ---- document reader: scanner, crop, chip ----

    // ---- face: core ----

    // ---- face: capture and liveness ----

    // ---- wallet ----

}
