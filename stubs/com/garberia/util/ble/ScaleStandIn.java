/*
 * Stand-in for the Bluetooth LE body scale "ElecScalesBH", a device that can't be had here. Test
 * code, not app code: through Robolectric's Bluetooth shadows it shows the scale to the app's scan,
 * offers the weight characteristic, accepts the connection and sends the scale's 16-byte packets.
 */
package com.garberia.util.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public final class ScaleStandIn {

    public static final String NAME = "ElecScalesBH";
    public static final String ADDRESS = "0C:61:CF:00:00:01";
    public static final int LIVE = -54;
    public static final int FINAL = -50;

    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
    private final BluetoothGattService service = new BluetoothGattService(
            UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"),
            BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic weight = new BluetoothGattCharacteristic(
            UUID.fromString(SampleGattAttributes.GetCharacteristicID),
            BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_READ);
    private final BluetoothGattDescriptor config = new BluetoothGattDescriptor(
            UUID.fromString(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG),
            BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE);
    private BluetoothGatt gatt;

    /** The scale, switched on: it accepts the app's connection when the app makes one. */
    public ScaleStandIn() {
        weight.addDescriptor(config);
        service.addCharacteristic(weight);
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    private void accept(BluetoothGatt connection) {
        gatt = connection;
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(weight);
        shadowOf(gatt).notifyConnection(ADDRESS);
    }

    /** Answers every scan that runs now, as the scale's advertising does. */
    public void advertise() {
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            scan.onLeScan(device, -60, new byte[0]);
        }
    }

    public boolean isConnected() {
        return gatt != null && shadowOf(gatt).isConnected();
    }

    /** True once the app has written the descriptor that turns notifications on. */
    public boolean isNotifying() {
        return Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, config.getValue());
    }

    /** A weighing: byte 0 is LIVE or FINAL, bytes 4-5 the weight in tenths of a kilogram. */
    public void weigh(int kind, int tenthsOfKg) {
        byte[] packet = new byte[16];
        packet[0] = (byte) kind;
        packet[4] = (byte) (tenthsOfKg >> 8);
        packet[5] = (byte) tenthsOfKg;
        send(packet);
    }

    /** Notifies the weight characteristic with these bytes. */
    public void send(byte[] packet) {
        weight.setValue(packet);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, weight, packet);
    }

    public void disconnect() {
        shadowOf(gatt).notifyDisconnection(ADDRESS);
    }
}
