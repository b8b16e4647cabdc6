/*
 * Gives an empty body to each BleCallback method, covering scanning, connection state, flashing,
 * MTU, battery, card and reader responses, so a subclass overrides only the events it needs. Being
 * concrete, it can also be used directly as a listener that ignores every event.
 */
package bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import cardreader.BleCallback;

/**
 * Nothing is stored or forwarded: devices, byte arrays and GATT objects are dropped as soon as
 * each method returns.
 */
public class BluetoothEventsAdapter implements BleCallback {
    @Override
    public void onDeviceStopSearching() {
    }

    @Override
    public void onDeviceSearching() {
    }

    /**
     * Errors are swallowed here too; a subclass that needs failure handling must override onError
     * itself.
     */
    @Override
    public void onError(BluetoothDevice device, String message, int code) {
    }

    @Override
    public void onMtuChanged(int mtu) {
    }

    @Override
    public void onDeviceConnecting(BluetoothDevice device) {
    }

    @Override
    public void onBatteryValueReceived(int level) {
    }

    @Override
    public void onLinkLossOccurred(BluetoothDevice device) {
    }

    @Override
    public void onDeviceReady() {
    }

    @Override
    public void onParametersResponse(byte[] response) {
    }

    @Override
    public void onServicesDiscovered(BluetoothDevice device) {
    }

    @Override
    public void onStartFlashing() {
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
    }

    @Override
    public void onStopFlashing() {
    }

    @Override
    public void onDeviceDisconnecting(BluetoothDevice device) {
    }

    @Override
    public void onReceivedAPDUResponse(byte[] response) {
    }

    @Override
    public void onGotLicense(boolean success, String message, byte[] data) {
    }

    @Override
    public void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    }

    @Override
    public void onStopBeforeFinishFlashing() {
    }

    /**
     * Card status data and the state flag are ignored, so status changes go unnoticed unless this
     * is overridden.
     */
    @Override
    public void onCardStatusChanged(byte[] data, boolean state) {
    }

    @Override
    public void onStartFlashingWithDelay() {
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
    }

    @Override
    public void onStopFlashingWithDelay() {
    }

    @Override
    public void onReceivedATRResponse(byte[] response) {
    }
}
