/*
 * A bound service that owns one GATT connection. A client binds, gets the service through
 * LocalBinder, calls initialize and then connect with the scale's address. The GATT callback turns
 * link events into broadcasts: connected, disconnected, services discovered, and data available,
 * where the characteristic's bytes travel in EXTRA_DATA_BYTE. After discovery the client reads the
 * services and turns on notifications, and every notified value comes back as a data broadcast.
 * bluetoothGatt is the shared state: connect replaces it, close and unbinding release it, and the
 * read and notify methods do nothing while it is null.
 */
package com.garberia.util.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.List;
import java.util.UUID;

/**
 * Holds the GATT link to the scale and broadcasts what it reports: connection, discovered
 * services, and the weight characteristic's bytes.
 */
@SuppressWarnings("deprecation")
public class BluetoothLeService extends Service {

    /**
     * Receivers register for these action strings, so changing one breaks every filter that names
     * it.
     */
    public final static String ACTION_GATT_CONNECTED = "com.garberia.util.ble.ACTION_GATT_CONNECTED";
    public final static String ACTION_GATT_DISCONNECTED = "com.garberia.util.ble.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.garberia.util.ble.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String ACTION_DATA_AVAILABLE = "com.garberia.util.ble.ACTION_DATA_AVAILABLE";
    public final static String EXTRA_DATA_BYTE = "com.garberia.util.ble.EXTRA_DATA_BYTE";

    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Null until connect succeeds, and again after close.
     */
    private BluetoothGatt bluetoothGatt;
    private final IBinder binder = new LocalBinder();

    /**
     * Bindings come from the same process, so the caller can cast the IBinder to this class and
     * reach the service object directly.
     */
    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    /**
     * The system calls these methods on a Bluetooth thread rather than the main thread. They only
     * send broadcasts, so receivers handle the data on their own thread.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // The status argument is not checked, so a drop with an error code still broadcasts
            // disconnected.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcastUpdate(ACTION_GATT_CONNECTED);
                // Service discovery starts only after the link is up. Its result arrives later in
                // onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // If discovery fails, nothing is broadcast, so the client never learns of the
            // services.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                BluetoothGattCharacteristic characteristic) {
            // Notifications arrive here once setCharacteristicNotification has enabled them. This
            // is the path live weights take.
            broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
        }
    };

    private void broadcastUpdate(String action) {
        sendBroadcast(new Intent(action));
    }

    private void broadcastUpdate(String action, BluetoothGattCharacteristic characteristic) {
        Intent intent = new Intent(action);
        // The extra carries the characteristic's value as it stands when the callback runs.
        intent.putExtra(EXTRA_DATA_BYTE, characteristic.getValue());
        sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding closes the GATT link, so the connection lasts only while a client is bound.
        close();
        // Returns whatever Service returns by default.
        return super.onUnbind(intent);
    }

    /**
     * False when the device has no Bluetooth manager or adapter.
     */
    public boolean initialize() {
        // Must run before connect. connect returns false while bluetoothAdapter is still null.
        bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            return false;
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        return bluetoothAdapter != null;
    }

    /**
     * False on a null address or one that names no device.
     */
    public boolean connect(String address) {
        // checkBluetoothAddress tests the format only, six colon-separated upper-case hex pairs.
        // It does not tell whether a device is in range.
        if (bluetoothAdapter == null || address == null
                || !BluetoothAdapter.checkBluetoothAddress(address)) {
            Log.d("test", "BluetoothLeService::connect::address::" + address);
            return false;
        }
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        // Any earlier link is closed first, so the service holds at most one GATT connection.
        close();
        // autoConnect false asks for a direct connection attempt instead of waiting in the
        // background for the device to appear.
        bluetoothGatt = device.connectGatt(this, false, gattCallback);
        return true;
    }

    public void close() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    /**
     * Null before connect or after close. Until discovery finishes, the list holds nothing useful.
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        if (bluetoothGatt == null) {
            return null;
        }
        return bluetoothGatt.getServices();
    }

    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothGatt != null) {
            // The value arrives later in onCharacteristicRead, as an ACTION_DATA_AVAILABLE
            // broadcast.
            bluetoothGatt.readCharacteristic(characteristic);
        }
    }

    /**
     * Also writes the configuration descriptor, which makes the scale send or stop its
     * notifications.
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic,
            boolean enabled) {
        if (bluetoothGatt == null) {
            return;
        }
        // This only lets Android pass notifications on locally. The descriptor write below is what
        // makes the scale start or stop sending.
        bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(
                UUID.fromString(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
        // If a characteristic has no configuration descriptor, only the local flag changes.
        if (descriptor != null) {
            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            bluetoothGatt.writeDescriptor(descriptor);
        }
    }
}
