/*
 * An Android service that owns one BLEWrapper. On creation it initializes the manager and scans
 * for the device whose name is stored in DocumentReaderManager's results, connecting to the first
 * matching scan result. Each start command rebuilds the wrapper when its connection state reads 0,
 * and destruction stops the scan and disconnects. In-process clients bind and reach the service
 * through LocalBinder, then add callbacks to the wrapper themselves.
 */
package com.ralnevio.documentreader.api.ble;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.ralnevio.documentreader.api.DocumentReaderManager;

public class RegulaBleService extends Service {
    /**
     * Replaced in onStartCommand and set to null in onDestroy. A client that fetched it earlier
     * may therefore hold a discarded wrapper.
     */
    public BLEWrapper bleWrapper;

    public final IBinder binder = new LocalBinder();

    /**
     * Does nothing when the stored name is null or empty, so no scan starts.
     */
    public void scanForDevice() {
        final String deviceName = DocumentReaderManager.getInstance().getResults().getBleDeviceName();
        DocumentReaderManager.getInstance().logger.log("Start scan device: " + deviceName);

        // The callback is tied to this local copy, so it keeps acting on the wrapper that started
        // the scan even after the field is replaced.
        final BLEWrapper wrapper = bleWrapper;
        if (deviceName != null && !deviceName.isEmpty()) {
            bleWrapper.startDeviceScan(new BluetoothAdapter.LeScanCallback() {
                @SuppressLint("MissingPermission")
                @Override
                public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                    if (device == null) {
                        return;
                    }
                    // The name is read again from the results for each scan result, so a name
                    // change made during the scan takes effect. The earlier value is used only for
                    // logging.
                    if (device.getName().equals(DocumentReaderManager.getInstance().getResults().getBleDeviceName())) {
                        DocumentReaderManager.getInstance().logger.log("Connect from service to: " + deviceName);
                        wrapper.stopDeviceScan();
                        wrapper.connect(device);
                    }
                }
            }, "Regula");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        DocumentReaderManager.getInstance().logger.log("ble service binded");
        return binder;
    }

    @Override
    public void onCreate() {
        DocumentReaderManager.getInstance().logger.log("ble service created");
        super.onCreate();
        // This constructor leaves the MTU flag false and does not create the manager, so
        // initializeBleManager is called explicitly before scanning.
        bleWrapper = new BLEWrapper(getApplicationContext());
        bleWrapper.initializeBleManager();
        scanForDevice();
    }

    @Override
    public void onDestroy() {
        DocumentReaderManager.getInstance().logger.log("ble service destroyed");
        super.onDestroy();
        // The scan is stopped before disconnect because disconnect drops the manager reference
        // that stopDeviceScan calls through.
        bleWrapper.stopDeviceScan();
        bleWrapper.disconnect();
        bleWrapper.removeAllCallbacks();
        bleWrapper = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DocumentReaderManager.getInstance().logger.log("called start command, flags: "+flags+", startId: "+startId);
        // State 0 is also what getConnectionState returns when the manager call yields null, so an
        // unconnected or failed manager gets a new wrapper and a new scan. The old wrapper's scan
        // is stopped and it is disconnected and released before it is replaced.
        if (bleWrapper.getConnectionState()==0) {
            bleWrapper.stopDeviceScan();
            bleWrapper.disconnect();
            bleWrapper.removeAllCallbacks();
            bleWrapper = new BLEWrapper(getApplicationContext());
            bleWrapper.initializeBleManager();
            scanForDevice();
        }
        // START_STICKY asks the system to restart the service after it has been killed.
        return START_STICKY;
    }

    public BLEWrapper getBleWrapper() {
        return bleWrapper;
    }

    /**
     * Hands back the service instance itself, so binding works only from within the same process.
     */
    public class LocalBinder extends Binder {
        public RegulaBleService getService() {
            return RegulaBleService.this;
        }
    }
}
