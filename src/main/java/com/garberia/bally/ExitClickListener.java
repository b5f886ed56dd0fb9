/*
 * Exit handler: turns Bluetooth off if an adapter exists and is on, then kills the app's own
 * process.
 */
package com.garberia.bally;

import android.bluetooth.BluetoothAdapter;
import android.view.View;

final class ExitClickListener implements View.OnClickListener{

    final SettingActivity settingActivity;

    ExitClickListener(SettingActivity settingActivity){
        this.settingActivity = settingActivity;
    }
    public void onClick(View v) {

        // getDefaultAdapter() returns null on devices without Bluetooth, which is why the null
        // check comes before isEnabled().
        settingActivity.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // 判断蓝牙是否开启
        if (settingActivity.bluetoothAdapter != null && settingActivity.bluetoothAdapter.isEnabled() ) {
            settingActivity.bluetoothAdapter.disable();// 关闭蓝牙
        }
        // 结束该进程，退出程序
        android.os.Process.killProcess(android.os.Process.myPid());

    }
}
