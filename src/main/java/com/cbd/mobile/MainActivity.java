package com.cbd.mobile;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** The launcher: sets the app's parts going and offers one button a job. */
public class MainActivity extends Activity {

    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        status = findViewById(R.id.status);
        status.setText(R.string.app_name);
    }
}
