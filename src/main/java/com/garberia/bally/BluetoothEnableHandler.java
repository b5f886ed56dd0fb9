/*
 * Handler that turns on the default Bluetooth adapter when a message with code 1 arrives.
 */
package com.garberia.bally;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class BluetoothEnableHandler extends Handler {

	final LoadingPage page;

	BluetoothEnableHandler(LoadingPage page) {
		super();
		this.page = page;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			BluetoothAdapter bluetoothAdapter=BluetoothAdapter.getDefaultAdapter();
			
			// getDefaultAdapter returns null on a device without Bluetooth, so enable() is reached
			// only when an adapter exists and is switched off.
			if(bluetoothAdapter!=null && !bluetoothAdapter.isEnabled()){  
				
				bluetoothAdapter.enable();
				
			}
			
			Looper.loop();
		}
	}

}
