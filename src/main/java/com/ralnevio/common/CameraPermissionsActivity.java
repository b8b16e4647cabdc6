/*
 * Checks the camera permission on start, asking the user only when it is missing, and either way
 * ends in startCamera, which opens the requested screen and closes this one. The next screen is
 * started even when the user refuses, so it must read PermissionGranted itself.
 */
package com.ralnevio.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;

/**
 * Asks for the camera permission, then starts the screen named by the extra camActivityType with
 * the camera id and whether the permission was granted and any camera is available.
 */
public class CameraPermissionsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera(true);
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is not checked because this screen asks for one permission only; an
        // empty result, as when the request is interrupted, counts as refused.
        startCamera(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }

    public void startCamera(boolean granted) {
        Intent intent = new Intent(this, (Class<?>) getIntent().getSerializableExtra("camActivityType"));
        intent.putExtra("cameraID", getIntent().getIntExtra("cameraID", -1));
        intent.putExtra("PermissionGranted", granted);
        intent.putExtra("AnyCameraAvailable", Camera.getNumberOfCameras() > 0);
        startActivity(intent);
        finish();
    }
}
