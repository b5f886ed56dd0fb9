package com.garberia.bally;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class GattUpdateReceiver extends BroadcastReceiver
{
	final FirstMianActivity activity;

	GattUpdateReceiver(FirstMianActivity activity)
	{
		this.activity = activity;
	}

	public final void onReceive(Context paramContext, Intent paramIntent)
	{
		String strAction = paramIntent.getAction();
		if ("com.garberia.util.ble.ACTION_GATT_CONNECTED".equals(strAction))
		{
			Log.d("test", "BroadcastReceiver::ACTION_GATT_CONNECTED");
			// pendingConnect follows the link state. invalidateOptionsMenu redraws the menu so the
			// icon updates.
			activity.pendingConnect = true;
			FirstMianActivity.setBluetoothIcon(true);
			activity.invalidateOptionsMenu();
		}else if ("com.garberia.util.ble.ACTION_GATT_DISCONNECTED".equals(strAction))
		{
			Log.d("test", "BroadcastReceiver::ACTION_GATT_DISCONNECTED");
			activity.pendingConnect = false;
			FirstMianActivity.setBluetoothIcon(false);
			activity.invalidateOptionsMenu();
			// On disconnect, Bluetooth is released and set up again to start a new connection.
			activity.releaseBluetooth();
			activity.initBluetooth();
		}else if ("com.garberia.util.ble.ACTION_GATT_SERVICES_DISCOVERED".equals(strAction))
		{
			activity.displayGattServices(activity.bleService.getSupportedGattServices());
		} else if ("com.garberia.util.ble.ACTION_DATA_AVAILABLE".equals(strAction))
		{
			Log.d("test", "BroadcastReceiver::ACTION_DATA_AVAILABLE");
			byte[] arrayOfByte = paramIntent.getExtras().getByteArray("com.garberia.util.ble.EXTRA_DATA_BYTE");
			int[] arrayOfInt = new int[arrayOfByte.length];
			for (int i = 0; ; i++)
			{
				if (i >= arrayOfByte.length)
				{
					Log.e("dataes", "datas.length ============"+arrayOfInt.length);
					// Only 16-byte packets are parsed.
					if (arrayOfInt.length == 16)
					{
						activity.showWeightData(arrayOfInt);//对返回的数据进行解析
					}else
					{
						// Other lengths show an error and stop measuring, but only while the
						// activity is resumed.
						if (activity.resumed)
						{
							activity.showToast("不符合格式");
							activity.releaseBluetooth();
						}
					}
					break;
				}
				// Bytes are sign-extended, so byte 0xC8 becomes -56, not 200.
				arrayOfInt[i] = arrayOfByte[i];
			}
		}
	}
};
