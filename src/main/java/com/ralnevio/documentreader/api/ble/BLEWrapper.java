/*
 * Wraps a Bluetooth LE manager class that is loaded by name at runtime. Commands are passed to it
 * by looking up a method with the same name and parameter types on the manager and invoking it.
 * The wrapper passes itself to the manager's constructor as the callback object, so manager events
 * arrive at the BleCallback overrides below. Those overrides forward each event to every
 * registered callback, and APDU responses also go to a single listener. initializeBleManager must
 * run before most calls: only the three-argument constructor and the connect overloads create the
 * manager themselves.
 */
package com.ralnevio.documentreader.api.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import androidx.annotation.Keep;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import util.reflect.ReflectionUtils;
import cardreader.BleCallback;

/**
 * Class is used as connection to bluetooth manager for using BTDevice API
 * in your project.
 */

@Keep
public class BLEWrapper implements BleCallback {

    /**
     * Static, so every wrapper instance shares it. It is copied from the manager class's public
     * static field each time initializeBleManager runs. It stays 0 until then, and keeps its old
     * value if the lookup fails.
     */
    public static int STATE_SEARCHING;
    private Context context;
    /**
     * Held as Object because its class is only known at runtime. It is null before initialization,
     * after disconnect, and when construction through reflection fails.
     */
    private Object bleManager;
    /**
     * Events are forwarded in insertion order. Nothing stops duplicates, so a callback added twice
     * is called twice per event.
     */
    private List<BleCallback> mCallbacks;
    /**
     * Only one listener is kept. Each transmitApdu call replaces it, and it stays set after a
     * response until removeApduListener clears it.
     */
    private ApduListener apduListener;
    /**
     * Read only when the manager is constructed. Changing it afterwards affects only the next
     * initializeBleManager call, such as the one a connect makes after disconnect.
     */
    private boolean isChangeMTU;

    public interface ApduListener {
        void onResponse(byte[] response);
    }

    /**
     * Does not create the manager. The connect overloads create it lazily, but every other command
     * needs initializeBleManager to have run first.
     */
    public BLEWrapper(Context context) {
        this.context = context;
        mCallbacks = new ArrayList<>();
    }

    public BLEWrapper(Context context, BleCallback callback) {
        this.context = context;
        mCallbacks = new ArrayList<>();
        mCallbacks.add(callback);
    }

    /**
     * Creates the manager at once so the MTU flag reaches it. If the manager class is absent,
     * construction fails here with NullPointerException.
     */
    public BLEWrapper(Context context, boolean isChangeMTU, BleCallback callback) {
        this.context = context;
        mCallbacks = new ArrayList<>();
        mCallbacks.add(callback);
        this.isChangeMTU = isChangeMTU;
        initializeBleManager();
    }

    public void addCallback(BleCallback callback) {
        this.mCallbacks.add(callback);
    }

    public void setChangeMTU(boolean changeMTU) {
        isChangeMTU = changeMTU;
    }

    /**
     * The three connect overloads differ only in the argument passed on. The manager is matched by
     * parameter types: none, BluetoothDevice, or String.
     */
    public void connect() {
        if (bleManager == null) {
            initializeBleManager();
        }
        Method connect = ReflectionUtils.findMethod(bleManager, "connect");
        ReflectionUtils.invokeMethod(bleManager, connect);
    }

    public void connect(BluetoothDevice device) {
        if (bleManager == null) {
            initializeBleManager();
        }
        Method connect = ReflectionUtils.findMethod(bleManager, "connect", BluetoothDevice.class);
        ReflectionUtils.invokeMethod(bleManager, connect, device);
    }

    public void connect(String address) {
        if (bleManager == null) {
            initializeBleManager();
        }
        Method connect = ReflectionUtils.findMethod(bleManager, "connect", String.class);
        ReflectionUtils.invokeMethod(bleManager, connect, address);
    }

    /**
     * Clears all callbacks and drops the manager. A later connect builds a fresh manager with the
     * current MTU flag, and callbacks must then be added again. The APDU listener is not cleared.
     */
    public void disconnect() {
        DocumentReaderManager.getInstance().logger.log("disconnect");
        Method disconnect = ReflectionUtils.findMethod(bleManager, "disconnect");
        ReflectionUtils.invokeMethod(bleManager, disconnect);
        mCallbacks.clear();
        bleManager = null;
    }

    /**
     * A null result from the call gives 0, so 0 also stands for no answer. A non-null result is
     * unboxed with an int cast.
     */
    public int getBatteryValue() {
        Method getBatteryValue = ReflectionUtils.findMethod(bleManager, "getBatteryValue");
        Object res = ReflectionUtils.invokeMethod(bleManager, getBatteryValue);
        return res != null ? (int) res : 0;
    }

    public BluetoothDevice getConnectedDevice() {
        Method getConnectedDevice = ReflectionUtils.findMethod(bleManager, "getConnectedDevice");
        Object res = ReflectionUtils.invokeMethod(bleManager, getConnectedDevice);
        return res != null ? (BluetoothDevice) res : null;
    }

    /**
     * Returns 0 when the call yields null. RegulaBleService treats 0 as the state that triggers a
     * rebuild.
     */
    public int getConnectionState() {
        Method getConnectionState = ReflectionUtils.findMethod(bleManager, "getConnectionState");
        Object res = ReflectionUtils.invokeMethod(bleManager, getConnectionState);
        return res != null ? (int) res : 0;
    }

    /**
     * The String getters cast the result directly, so a null answer from the manager reaches the
     * caller as null.
     */
    public String getFirmwareRevision() {
        Method getFirmwareRevision = ReflectionUtils.findMethod(bleManager, "getFirmwareRevision");
        return (String) ReflectionUtils.invokeMethod(bleManager, getFirmwareRevision);
    }

    /**
     * Returns a boxed Long that can be null. A caller that unboxes it into a long would then throw
     * NullPointerException.
     */
    public Long getHardwareId() {
        Method getHardwareId = ReflectionUtils.findMethod(bleManager, "getHardwareId");
        return (Long) ReflectionUtils.invokeMethod(bleManager, getHardwareId);
    }

    public String getHardwareRevision() {
        Method getHardwareRevision = ReflectionUtils.findMethod(bleManager, "getHardwareRevision");
        return (String) ReflectionUtils.invokeMethod(bleManager, getHardwareRevision);
    }

    public String getManufacturerName() {
        Method getManufacturerName = ReflectionUtils.findMethod(bleManager, "getManufacturerName");
        return (String) ReflectionUtils.invokeMethod(bleManager, getManufacturerName);
    }

    public String getModelNumber() {
        Method getModelNumber = ReflectionUtils.findMethod(bleManager, "getModelNumber");
        return (String) ReflectionUtils.invokeMethod(bleManager, getModelNumber);
    }

    public String getSerialNumber() {
        Method getSerialNumber = ReflectionUtils.findMethod(bleManager, "getSerialNumber");
        return (String) ReflectionUtils.invokeMethod(bleManager, getSerialNumber);
    }

    public String getSoftwareRevision() {
        Method getSoftwareRevision = ReflectionUtils.findMethod(bleManager, "getSoftwareRevision");
        return (String) ReflectionUtils.invokeMethod(bleManager, getSoftwareRevision);
    }

    /**
     * First loads the manager class by name. If the class is missing, it throws
     * NullPointerException carrying the message instead of ClassNotFoundException. Failures in
     * finding or calling the constructor are only logged and leave bleManager unchanged, either
     * null or the previous instance. The STATE_SEARCHING lookup still runs after a failed
     * construction.
     */
    public void initializeBleManager() {
        Class<?> bleManagerClazz = null;
        try {
            bleManagerClazz = Class.forName("com.ralnevio.btdevice.RegulaBleManager");
        } catch (ClassNotFoundException e) {
            throw new NullPointerException("BTDevice API is absent. You should include BTDevice API to your project for working with UV torch functionality in your project.");
        }
        try {
            // The constructor must take exactly (Context, boolean, Object). Otherwise
            // getConstructor throws NoSuchMethodException, which is logged below.
            Constructor<?> bleManagerConstructor = bleManagerClazz.getConstructor(Context.class, boolean.class, Object.class);
            // Passing this as the third argument is what routes the manager's events back into the
            // overrides below.
            Object instance = bleManagerConstructor.newInstance(context, isChangeMTU, this);
            bleManager = instance;
        } catch (InstantiationException e) {
            DocumentReaderManager.getInstance().logger.logException(e);
        } catch (IllegalAccessException e) {
            DocumentReaderManager.getInstance().logger.logException(e);
        } catch (InvocationTargetException e) {
            DocumentReaderManager.getInstance().logger.logException(e);
        } catch (NoSuchMethodException e) {
            DocumentReaderManager.getInstance().logger.logException(e);
        }

        try {
            // getField finds only public fields. getInt(null) works because the field is read as
            // static, with no instance needed.
            Field stateSearchingField = bleManagerClazz.getField("STATE_SEARCHING");
            STATE_SEARCHING = stateSearchingField.getInt(null);
        } catch (NoSuchFieldException e) {
            DocumentReaderManager.getInstance().logger.logException(e);
        } catch (IllegalAccessException e) {
            DocumentReaderManager.getInstance().logger.logException(e);
        }
    }

    /**
     * The boolean getters return false when the call yields null. So false also covers "no manager
     * answer", not only "no".
     */
    public boolean isCommandWriting() {
        Method isCommandWriting = ReflectionUtils.findMethod(bleManager, "isCommandWriting");
        Object res = ReflectionUtils.invokeMethod(bleManager, isCommandWriting);
        return res != null ? (boolean) res : false;
    }

    public boolean isConnected() {
        Method isConnected = ReflectionUtils.findMethod(bleManager, "isConnected");
        Object res = ReflectionUtils.invokeMethod(bleManager, isConnected);
        return res != null ? (boolean) res : false;
    }

    public boolean isDeviceReady() {
        Method isDeviceReady = ReflectionUtils.findMethod(bleManager, "isDeviceReady");
        Object res = ReflectionUtils.invokeMethod(bleManager, isDeviceReady);
        return res != null ? (boolean) res : false;
    }

    public boolean isFlashing() {
        Method isFlashing = ReflectionUtils.findMethod(bleManager, "isFlashing");
        Object res = ReflectionUtils.invokeMethod(bleManager, isFlashing);
        return res != null ? (boolean) res : false;
    }

    public boolean isMtuValueMax() {
        Method isMtuValueMax = ReflectionUtils.findMethod(bleManager, "isMtuValueMax");
        Object res = ReflectionUtils.invokeMethod(bleManager, isMtuValueMax);
        return res != null ? (boolean) res : false;
    }

    public void powerOff() {
        Method powerOff = ReflectionUtils.findMethod(bleManager, "powerOff");
        ReflectionUtils.invokeMethod(bleManager, powerOff);
    }

    public void powerOn() {
        Method powerOn = ReflectionUtils.findMethod(bleManager, "powerOn");
        ReflectionUtils.invokeMethod(bleManager, powerOn);
    }

    public void readBatteryLevel() {
        Method readBatteryLevel = ReflectionUtils.findMethod(bleManager, "readBatteryLevel");
        ReflectionUtils.invokeMethod(bleManager, readBatteryLevel);
    }

    public void readLicense() {
        Method readLicense = ReflectionUtils.findMethod(bleManager, "readLicense");
        ReflectionUtils.invokeMethod(bleManager, readLicense);
    }

    /**
     * Empties the callback list but keeps the manager, unlike disconnect.
     */
    public void removeAllCallbacks() {
        mCallbacks.clear();
    }

    public void removeApduListener() {
        apduListener = null;
    }

    public void removeCallback(BleCallback callback) {
        mCallbacks.remove(callback);
    }

    public void requestFlashing() {
        Method requestFlashing = ReflectionUtils.findMethod(bleManager, "requestFlashing");
        ReflectionUtils.invokeMethod(bleManager, requestFlashing);
    }

    public void requestFlashingFullIR() {
        Method requestFlashingFullIR = ReflectionUtils.findMethod(bleManager, "requestFlashingFullIR");
        ReflectionUtils.invokeMethod(bleManager, requestFlashingFullIR);
    }

    public void requestFlashingFullWhite() {
        Method requestFlashingFullWhite = ReflectionUtils.findMethod(bleManager, "requestFlashingFullWhite");
        ReflectionUtils.invokeMethod(bleManager, requestFlashingFullWhite);
    }

    public void requestFlashingLeftIR() {
        Method requestFlashingLeftIR = ReflectionUtils.findMethod(bleManager, "requestFlashingLeftIR");
        ReflectionUtils.invokeMethod(bleManager, requestFlashingLeftIR);
    }

    public void requestFlashingLeftWhite() {
        Method requestFlashingLeftWhite = ReflectionUtils.findMethod(bleManager, "requestFlashingLeftWhite");
        ReflectionUtils.invokeMethod(bleManager, requestFlashingLeftWhite);
    }

    public void requestFlashingRightIR() {
        Method requestFlashingRightIR = ReflectionUtils.findMethod(bleManager, "requestFlashingRightIR");
        ReflectionUtils.invokeMethod(bleManager, requestFlashingRightIR);
    }

    public void requestFlashingRightWhite() {
        Method requestFlashingRightWhite = ReflectionUtils.findMethod(bleManager, "requestFlashingRightWhite");
        ReflectionUtils.invokeMethod(bleManager, requestFlashingRightWhite);
    }

    public void requestMaxMtu() {
        Method requestMaxMtu = ReflectionUtils.findMethod(bleManager, "requestMaxMtu");
        ReflectionUtils.invokeMethod(bleManager, requestMaxMtu);
    }

    public void requestTurnOffAll() {
        Method requestTurnOffAll = ReflectionUtils.findMethod(bleManager, "requestTurnOffAll");
        ReflectionUtils.invokeMethod(bleManager, requestTurnOffAll);
    }

    /**
     * The scan callback receives results straight from the manager, not through mCallbacks.
     */
    public void startDeviceScan(BluetoothAdapter.LeScanCallback callback) {
        Method startDeviceScan = ReflectionUtils.findMethod(bleManager, "startDeviceScan", BluetoothAdapter.LeScanCallback.class);
        ReflectionUtils.invokeMethod(bleManager, startDeviceScan, callback);
    }

    public void startDeviceScan(BluetoothAdapter.LeScanCallback callback, String deviceName) {
        Method startDeviceScan = ReflectionUtils.findMethod(bleManager, "startDeviceScan", BluetoothAdapter.LeScanCallback.class, String.class);
        ReflectionUtils.invokeMethod(bleManager, startDeviceScan, callback, deviceName);
    }

    public void startPolling() {
        Method startPolling = ReflectionUtils.findMethod(bleManager, "startPolling");
        ReflectionUtils.invokeMethod(bleManager, startPolling);
    }

    public void stopDeviceScan() {
        Method stopDeviceScan = ReflectionUtils.findMethod(bleManager, "stopDeviceScan");
        ReflectionUtils.invokeMethod(bleManager, stopDeviceScan);
    }

    public void stopPolling() {
        Method stopPolling = ReflectionUtils.findMethod(bleManager, "stopPolling");
        ReflectionUtils.invokeMethod(bleManager, stopPolling);
    }

    /**
     * The listener is stored before the transmit call, so a response that arrives during or right
     * after it is routed to this listener. The array is passed as the single argument of the
     * lookup's byte[] signature.
     */
    public void transmitApdu(byte[] apdu, ApduListener apduListener) {
        this.apduListener = apduListener;
        Method transmitApdu = ReflectionUtils.findMethod(bleManager, "transmitApdu", byte[].class);
        ReflectionUtils.invokeMethod(bleManager, transmitApdu, new Object[]{apdu});
    }

    /**
     * Exposes the raw manager instance; it is null in the same cases as the field.
     */
    public Object getBleManager() {
        return bleManager;
    }

    /**
     * The forwarding methods iterate the ArrayList directly. A callback that adds or removes
     * callbacks from inside a handler makes the iteration throw ConcurrentModificationException.
     */
    @Override
    public void onBatteryValueReceived(int value) {
        for (BleCallback callback : mCallbacks) {
            callback.onBatteryValueReceived(value);
        }
    }

    @Override
    public void onCardStatusChanged(byte[] status, boolean isPowered) {
        for (BleCallback callback : mCallbacks) {
            callback.onCardStatusChanged(status, isPowered);
        }
    }

    @Override
    public void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        for (BleCallback callback : mCallbacks) {
            callback.onCharacteristicNotified(gatt, characteristic);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        for (BleCallback callback : mCallbacks) {
            callback.onCharacteristicWrite(gatt, characteristic);
        }
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        for (BleCallback callback : mCallbacks) {
            callback.onDeviceConnected(device);
        }
    }

    @Override
    public void onDeviceConnecting(BluetoothDevice device) {
        for (BleCallback callback : mCallbacks) {
            callback.onDeviceConnecting(device);
        }
    }

    /**
     * After the callbacks run, the pending APDU listener receives a one-element array holding 0 in
     * place of a response. The listener itself stays set.
     */
    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
        for (BleCallback callback : mCallbacks) {
            callback.onDeviceDisconnected(device);
        }
        if (apduListener != null) {
            apduListener.onResponse(new byte[]{0});
        }
    }

    @Override
    public void onDeviceDisconnecting(BluetoothDevice device) {
        for (BleCallback callback : mCallbacks) {
            callback.onDeviceDisconnecting(device);
        }
    }

    @Override
    public void onDeviceReady() {
        for (BleCallback callback : mCallbacks) {
            callback.onDeviceReady();
        }
    }

    @Override
    public void onDeviceSearching() {
        for (BleCallback callback : mCallbacks) {
            callback.onDeviceSearching();
        }
    }

    @Override
    public void onDeviceStopSearching() {
        for (BleCallback callback : mCallbacks) {
            callback.onDeviceStopSearching();
        }
    }

    @Override
    public void onError(BluetoothDevice device, String message, int errorCode) {
        for (BleCallback callback : mCallbacks) {
            callback.onError(device, message, errorCode);
        }
    }

    @Override
    public void onGotLicense(boolean status, String licenseInfo, byte[] licenseData) {
        for (BleCallback callback : mCallbacks) {
            callback.onGotLicense(status, licenseInfo, licenseData);
        }
    }

    @Override
    public void onLinkLossOccurred(BluetoothDevice device) {
        for (BleCallback callback : mCallbacks) {
            callback.onLinkLossOccurred(device);
        }
    }

    @Override
    public void onMtuChanged(int mtu) {
        for (BleCallback callback : mCallbacks) {
            callback.onMtuChanged(mtu);
        }
    }

    @Override
    public void onParametersResponse(byte[] response) {
        for (BleCallback callback : mCallbacks) {
            callback.onParametersResponse(response);
        }
    }

    /**
     * Registered callbacks see the response first, then the APDU listener. Since the listener is
     * not cleared, later responses reach it too.
     */
    @Override
    public void onReceivedAPDUResponse(byte[] response) {
        for (BleCallback callback : mCallbacks) {
            callback.onReceivedAPDUResponse(response);
        }
        if (apduListener != null) {
            apduListener.onResponse(response);
        }
    }

    @Override
    public void onReceivedATRResponse(byte[] response) {
        for (BleCallback callback : mCallbacks) {
            callback.onReceivedATRResponse(response);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothDevice device) {
        for (BleCallback callback : mCallbacks) {
            callback.onServicesDiscovered(device);
        }
    }

    @Override
    public void onStartFlashing() {
        for (BleCallback callback : mCallbacks) {
            callback.onStartFlashing();
        }
    }

    @Override
    public void onStartFlashingWithDelay() {
        for (BleCallback callback : mCallbacks) {
            callback.onStartFlashingWithDelay();
        }
    }

    @Override
    public void onStopBeforeFinishFlashing() {
        for (BleCallback callback : mCallbacks) {
            callback.onStopBeforeFinishFlashing();
        }
    }

    @Override
    public void onStopFlashing() {
        for (BleCallback callback : mCallbacks) {
            callback.onStopFlashing();
        }
    }

    @Override
    public void onStopFlashingWithDelay() {
        for (BleCallback callback : mCallbacks) {
            callback.onStopFlashingWithDelay();
        }
    }
}
