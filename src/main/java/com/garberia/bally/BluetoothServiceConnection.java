/*
 * Binds FirstMianActivity to the local Bluetooth LE service. On connect it stores the service,
 * initializes it and connects to the activity's device address. On disconnect it closes the
 * service and drops the reference.
 */
package com.garberia.bally;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.garberia.util.ble.BluetoothLeService;

final class BluetoothServiceConnection implements ServiceConnection {

	final FirstMianActivity activity;

	BluetoothServiceConnection(FirstMianActivity activity) {
		this.activity = activity;
	}

	public void onServiceConnected(ComponentName componentName, IBinder service) {
		// This cast only works for a binder returned by BluetoothLeService running in this
		// process.
		activity.bleService = ((BluetoothLeService.LocalBinder) service).getService();
		if (!activity.bleService.initialize())
			activity.finish();
		// Connects using deviceAddress once the service is bound.
		activity.bleService.connect(activity.deviceAddress);
	}

	public void onServiceDisconnected(ComponentName componentName) {
		Log.e("test", "onServiceDisconnected::");
		activity.bleService.close();
		// From here on, activity.bleService is null until the service is bound again.
		activity.bleService = null;
	}
}
