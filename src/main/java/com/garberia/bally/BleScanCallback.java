/*
 * Forwards each BLE scan result to the UI thread by posting a DeviceFoundTask for that device; the
 * signal strength and scan record are not passed on.
 */
package com.garberia.bally;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

final class BleScanCallback implements BluetoothAdapter.LeScanCallback {

	final FirstMianActivity activity;

	BleScanCallback(FirstMianActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLeScan(BluetoothDevice device, int rssi,
			byte[] scanRecord) {
		activity.runOnUiThread(new DeviceFoundTask(this,device));
	}

}
