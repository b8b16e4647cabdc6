/*
 * Base activity for screens that work with a Bluetooth LE device through a bound RegulaBleService.
 * On each resume, when the subclass's needsBleService returns true, it starts and binds the
 * service. serviceConnection then takes the service's BLEWrapper, registers the subclass's
 * callback, and scans when no device is connected. Pause, destroy, back and losing the service all
 * go through disconnectBle, which unbinds and drops the wrapper. A permission dialog is shown only
 * while resumed, and is deferred through pendingShow otherwise. Permission results, activity
 * results and the dialog's dismissal all lead back to retryConnection.
 */
package com.ralnevio.documentreader.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.ImageView;

import app.error4.ErrorDetails;
import app.permission.BluetoothLocationHelper;
import app.permission.PermissionHelper;
import com.ralnevio.documentreader.api.ble.BLEWrapper;
import com.ralnevio.documentreader.api.ble.RegulaBleService;
import cardreader.BleCallback;

public abstract class BleActivity extends DocReaderActivity implements DialogInterface.OnDismissListener {

    /**
     * Bound to the main looper, so the runnable posted by showProgressDialog runs on the UI
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Bundle key written by onSaveInstanceState and read back into batteryRequested by onCreate.
     */
    public final String batteryKey = "isBatteryValueRequested";

    /**
     * Holds the bindService result from onResume and is updated by the connection callbacks;
     * disconnectBle unbinds only while it is true.
     */
    public boolean bound = false;
    public BLEWrapper bleWrapper;

    /**
     * True only between onResume and onPause; pendingShow records a dialog request made outside
     * that window so onResume can replay it.
     */
    public boolean resumed = false;
    public boolean pendingShow = false;

    public PermissionDialogFragment dialogFragment;

    public boolean batteryRequested = false;

    /**
     * Can be called several times in a row: it unbinds only while bound and touches the wrapper
     * only when it is non-null, then clears it.
     */
    public void disconnectBle() {
        BleActivity activity = this;
        DocumentReaderManager.getInstance().logger.log("completeUsingBleDevice");

        if (bound) {
            activity.unbindService(serviceConnection);
            bound = false;
        }

        BLEWrapper wrapper = activity.bleWrapper;
        if (wrapper != null) {
            wrapper.removeCallback(createBleCallback());
        }

        activity.bleWrapper = null;
    }

    /**
     * Returns true only when the device supports BLE and the Bluetooth permissions are granted.
     * Without BLE the manager finishes the activity with an error; without permissions the dialog
     * is shown. A false result therefore means the caller should stop.
     */
    public boolean checkBlePrerequisites() {
        if (!BluetoothLocationHelper.hasBluetoothLe(this)) {
            DocumentReaderManager.getInstance()
                    .finishWithError(this, 4, new ErrorDetails(601));
            return false;
        }

        if (!BluetoothLocationHelper.hasBluetoothPermissions(this)) {
            showProgressDialog();
            return false;
        }

        return true;
    }

    /**
     * Needs bleWrapper to be set, so it is called after serviceConnection assigns it; it reports
     * an existing connection with a null argument.
     */
    public void notifyDeviceConnected() {
        BleCallback callback = createBleCallback();
        if (bleWrapper.isConnected()) {
            callback.onDeviceConnected(null);
        }
    }

    public void showProgressDialog() {
        if (!resumed) {
            pendingShow = true;
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the runnable because onPause may run between posting it
                    // and running it.
                    if (!resumed) {
                        pendingShow = true;
                        return;
                    }

                    if (dialogFragment == null) dialogFragment = new PermissionDialogFragment();
                    // The visibility and added checks stop repeated calls from adding the same
                    // fragment a second time.
                    if (!dialogFragment.isVisible() && !dialogFragment.isAdded())
                        dialogFragment.showNow(getSupportFragmentManager(), "");
                }
            });
        }
    }

    /**
     * Refreshes the dialog's buttons, then re-runs the checks. When they pass, the dialog is
     * closed; when they fail, checkBlePrerequisites asks for the dialog again.
     */
    public final void retryConnection() {
        if (dialogFragment != null && dialogFragment.isVisible()) {
            dialogFragment.updateButtonVisibility();
        }

        if (checkBlePrerequisites()) {
            if (dialogFragment != null && dialogFragment.isVisible())
                dialogFragment.dismissAllowingStateLoss();

        }
    }

    /**
     * Maps a value to five icons: 80 and above is full, 61–79 high, 41–60 medium, 21–40 low, and
     * anything lower is empty. For example, 60 falls to medium. A null view is ignored.
     */
    public void setBatteryIcon(int value, ImageView batteryIco) {
        if (batteryIco == null)
            return;

        if (value >= 80) {
            batteryIco.setImageResource(R.drawable.battery_full);
        } else if (value >= 61) {
            batteryIco.setImageResource(R.drawable.battery_high);
        } else if (value >= 41) {
            batteryIco.setImageResource(R.drawable.battery_medium);
        } else if (value >= 21) {
            batteryIco.setImageResource(R.drawable.battery_low);
        } else{
            batteryIco.setImageResource(R.drawable.battery_empty);
        }
    }

    /**
     * Requires bleWrapper, which exists only while the service is connected.
     */
    public boolean isSearching() {
        return bleWrapper.getConnectionState() == BLEWrapper.STATE_SEARCHING;
    }

    /**
     * needsBleService decides whether onResume starts and binds the service; createBleCallback
     * supplies the callback used on the wrapper.
     */
    public abstract boolean needsBleService();
    public abstract BleCallback createBleCallback();

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BleActivity.this.bound = true;

            RegulaBleService bleDeviceService = ((RegulaBleService.LocalBinder) service).getService();

            BleCallback callback = createBleCallback();

            BleActivity.this.bleWrapper = bleDeviceService.getBleWrapper();
            BleActivity.this.bleWrapper.addCallback(callback);

            // Scans only when nothing is connected; otherwise the next call reports the existing
            // connection straight away.
            if (!BleActivity.this.bleWrapper.isConnected()) {
                bleDeviceService.scanForDevice();
            }

            notifyDeviceConnected();

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared before disconnectBle so that it skips unbindService for a connection that is
            // already gone.
            BleActivity.this.bound = false;
            disconnectBle();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 196 and 197 are handled alike and retry only on RESULT_OK; other codes are
        // ignored.
        switch (requestCode) {
            case 197:
            case 196:
                if (resultCode == RESULT_OK) {
                    retryConnection();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        disconnectBle();
        // Releases the BLE link and hands a result to the manager before the default back handling
        // closes the screen.
        DocumentReaderManager.getInstance().sendLastResult(3, null);

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            batteryRequested = savedInstanceState.getBoolean(batteryKey);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disconnectBle();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The binding lasts only from onResume to onPause; every resume binds again.
        disconnectBle();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 198:
                // An empty grantResults, as from a cancelled request, counts as a denial. Then the
                // first permission name is saved through PermissionHelper.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    retryConnection();
                } else if (permissions.length > 0) {
                    PermissionHelper.saveFlag(this, permissions[0]);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        // Cleared before replaying so that the replayed call starts from a clean state.
        if (pendingShow) {
            pendingShow = false;
            showProgressDialog();
        }

        if (dialogFragment != null && dialogFragment.isVisible())
            dialogFragment.updateButtonVisibility();

        if (needsBleService()) {
            Intent intent = new Intent(this, RegulaBleService.class);
            // Starting the service before binding keeps it alive after the unbind in onPause,
            // until it is stopped.
            startService(intent);
            bound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Always stores true, so a recreated activity starts with batteryRequested set.
        outState.putBoolean(batteryKey, true);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closing the dialog runs the prerequisite checks again.
        retryConnection();
    }
}
