/*
 * Runs on the UI thread for one scan hit and acts only when the device is named ElecScalesBH.
 * While a scan runs it stops it and records the address. If the GATT service is not bound yet, it
 * binds BluetoothLeService and registers the GATT update receiver. When the activity already holds
 * a service instance, it also connects to the recorded address.
 */
package com.garberia.bally;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garberia.util.ble.BluetoothLeService;

final class DeviceFoundTask implements Runnable {

	final BleScanCallback scanCallback;

	private final BluetoothDevice device;

	DeviceFoundTask(BleScanCallback scanCallback,BluetoothDevice device) {
		this.scanCallback = scanCallback;
		this.device=device;
	}

	@Override
	public final void run() {
		String deviceName = device.getName();
		Log.d("test", "deviceName::" + deviceName);
		String deviceAddress = device.getAddress();
		Log.d("test", "mDeviceAddress::" + scanCallback.activity.deviceAddress);
		// getName can return null for an unnamed device, so the null check comes before the name
		// match.
		if (deviceName != null
				&& deviceName.equals("ElecScalesBH")) {
			// 停止扫描
			Log.d("test", "找到ElecScalesBH设备" + "mScanning::"
					+ scanCallback.activity.scanning);
			// The scanning check stops the scan once and stores the address in deviceAddress for
			// connecting.
			if (scanCallback.activity.scanning) {
				scanCallback.activity.scanning = false;
				scanCallback.activity.deviceAddress = deviceAddress;
				scanCallback.activity.bluetoothAdapter
						.stopLeScan(scanCallback.activity.leScanCallback);
			}
			// 启动服务连接设备
			if (!scanCallback.activity.serviceBound) {
				Intent gattServiceIntent = new Intent(scanCallback.activity,
						BluetoothLeService.class);
				// serviceBound takes the result of bindService, so a failed bind leaves it false
				// and the next matching hit tries again.
				scanCallback.activity.serviceBound = scanCallback.activity.appContext.bindService(
						gattServiceIntent,
						scanCallback.activity.serviceConnection, Context.BIND_AUTO_CREATE);
				scanCallback.activity.appContext.registerReceiver(scanCallback.activity.gattUpdateReceiver,
						FirstMianActivity.makeGattUpdateIntentFilter());
				if (scanCallback.activity.bleService != null) {
					scanCallback.activity.bleService.connect(scanCallback.activity.deviceAddress);
				}
			}

		}

	}

}
