/*
 * Declares the events that a Bluetooth LE card reader client receives. They cover GATT link
 * changes (connecting, disconnecting, link loss, service discovery, MTU, characteristic notify and
 * write) and reader results (ATR, APDU and parameter responses, card presence changes, license and
 * battery reports, flashing progress). The interface sets no call order; whatever drives the
 * reader decides when each method fires.
 */
package cardreader;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

public interface BleCallback {
    void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
    void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
    void onDeviceConnected(BluetoothDevice device);
    void onDeviceConnecting(BluetoothDevice device);
    void onDeviceDisconnected(BluetoothDevice device);
    void onDeviceDisconnecting(BluetoothDevice device);
    void onDeviceReady();
    void onDeviceSearching();

    void onError(BluetoothDevice device, String message, int errorCode);

    void onLinkLossOccurred(BluetoothDevice device);
    void onMtuChanged(int mtu);
    void onServicesDiscovered(BluetoothDevice device);

    void onGotLicense(boolean success, String existingLicense, byte[] response);
    void onReceivedAPDUResponse(byte[] response);
    void onReceivedATRResponse(byte[] response);
    void onParametersResponse(byte[] response);
    /**
     * previousCardState gives the card state from before the change, alongside the raw response
     * bytes.
     */
    void onCardStatusChanged(byte[] response, boolean previousCardState);
    void onStartFlashing();
    void onStopFlashing();
    void onStopBeforeFinishFlashing();
    void onStartFlashingWithDelay();
    void onStopFlashingWithDelay();
    void onDeviceStopSearching();
    void onBatteryValueReceived(int value);
}
