/*
 * Shows a full-screen splash, loads the user list from the Config application object, starts a
 * MessageThread and runs LaunchNextRunnable after a two-second delay.
 */
package com.garberia.bally;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.garberia.bally.config.Config;

import java.util.List;

public class LoadingPage extends Activity {
	private Config config;
	List userList;
	Handler handler=new BluetoothEnableHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.loadingpage);
		
		config=(Config)getApplicationContext();
		userList=config.getUsers();
		
		// The thread starts before the delayed launch is posted, so its work runs during the wait.
		new MessageThread(this).start();
		new Handler().postDelayed(new LaunchNextRunnable(this), 2000);// 延迟两秒
		
	
	}

		
		
}
