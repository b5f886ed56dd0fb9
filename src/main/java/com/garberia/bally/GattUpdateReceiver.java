/*
 * Turns broadcasts from BluetoothLeService into updates on FirstMianActivity, chosen by the
 * intent's action. Connect and disconnect set pendingConnect, the Bluetooth icon and the options
 * menu, and a disconnect also releases Bluetooth and sets it up again. Discovered services go to
 * displayGattServices. Data payloads of exactly 16 bytes go to showWeightData.
 */
package com.garberia.bally;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garberia.util.ble.BluetoothLeService;

final class GattUpdateReceiver extends BroadcastReceiver
{
	final FirstMianActivity activity;

	GattUpdateReceiver(FirstMianActivity activity)
	{
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (BluetoothLeService.ACTION_GATT_CONNECTED.equals(action))
		{
			Log.d("test", "BroadcastReceiver::ACTION_GATT_CONNECTED");
			activity.pendingConnect = true;
			FirstMianActivity.setBluetoothIcon(true);
			// Rebuilds the options menu so it shows the new icon state.
			activity.invalidateOptionsMenu();
		}else if (BluetoothLeService.ACTION_GATT_DISCONNECTED.equals(action))
		{
			Log.d("test", "BroadcastReceiver::ACTION_GATT_DISCONNECTED");
			activity.pendingConnect = false;
			FirstMianActivity.setBluetoothIcon(false);
			activity.invalidateOptionsMenu();
			activity.releaseBluetooth();
			// Release runs first, then initBluetooth, so Bluetooth is set up afresh right after
			// each disconnect.
			activity.initBluetooth();
		}else if (BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED.equals(action))
		{
			activity.displayGattServices(activity.bleService.getSupportedGattServices());
		} else if (BluetoothLeService.ACTION_DATA_AVAILABLE.equals(action))
		{
			Log.d("test", "BroadcastReceiver::ACTION_DATA_AVAILABLE");
			byte[] bytes = intent.getExtras().getByteArray(BluetoothLeService.EXTRA_DATA_BYTE);
			int[] packet = new int[bytes.length];
			for (int i = 0; i < bytes.length; i++)
			{
				// Copying a byte into an int keeps its sign, so a byte 0xFF arrives as -1, not
				// 255.
				packet[i] = bytes[i];
			}
			Log.e("dataes", "datas.length ============"+packet.length);
			if (packet.length == 16)
			{
				activity.showWeightData(packet);//对返回的数据进行解析
			}else
			{
				// A payload of any other length is reported only while resumed is set; otherwise
				// it is dropped and nothing else happens.
				if (activity.resumed)
				{
					activity.showToast("不符合格式");
					activity.releaseBluetooth();
				}
			}
		}
	}
};
