/*
 * Drives the main weighing screen: it lists stored users, scans for a Bluetooth LE scale while
 * resumed and releases the service binding on pause, and turns scale packets into weight and BMI
 * readings. showWeightData decodes each packet into weightKg; a result packet opens a user picker,
 * and picking a user in onItemClick computes bmiValue, fills userMeasure and shows a detail popup
 * with save and reset buttons. weightKg, bmiValue, userMeasure, selectedUser and userSelectShown
 * are shared across these steps. onCreate must run first because it binds the text views and
 * bluetoothIcon, and onResume sets appContext before initBluetooth needs it.
 */
package com.garberia.bally;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.garberia.bally.a.FirstListAdapter;
import com.garberia.bally.a.UserListAdapter;
import com.garberia.bally.config.Config;
import com.garberia.bally.entity.User;
import com.garberia.bally.entity.UserMeasure;
import com.garberia.util.Preferences;
import com.garberia.util.ble.BluetoothLeService;
import com.garberia.util.ble.SampleGattAttributes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class FirstMianActivity extends Activity implements AdapterView.OnItemClickListener {

	private int screenWidth, screenHeight; // 获取屏幕的宽度和高度
	public static float currentWeight = 0;
	PopupWindow userDetailPopup = null;

	private View includeUserNullView;
	private View includeUserView;

	private ListView bottomUserListView; // 底部用户列表
	ListView popupUserListView;// 选择用户的列表
	private Message message = new Message();

	private FirstListAdapter userAdapter;

	private Handler handler;

	private List users;

	Context appContext;
	UserMeasure userMeasure = new UserMeasure();
	User selectedUser; // 刚才选中的User
	
	// 导入配置文件（获得单例）
	Config appConfig;
	String deviceAddress;

	LayoutInflater inflater;

	/* 蓝牙连接相关 */
	BluetoothAdapter bluetoothAdapter;
	boolean scanning;
	BluetoothLeService bleService;
	BluetoothGattCharacteristic notifyCharacteristic;
	/**
	 * Static so setBluetoothIcon can be static; it stays null until onCreate looks it up, so the
	 * icon cannot be set before then.
	 */
	public static ImageView bluetoothIcon;
	public static int connectionState = -1;
	private boolean firstLaunch = true; // 是第一次加载
	PopupWindow selectUserPopup = null;
	boolean pendingConnect = false;
	private final String nameExtraKey = "NAME";
	private final String uuidExtraKey = "UUID";
	List popupUsers;
	/**
	 * Set when a result packet opens the user picker so repeated result packets don't reopen it;
	 * cleared by a live-weight packet or by clearMeasureDisplay.
	 */
	boolean userSelectShown = false;
	/**
	 * releaseBluetooth only unregisters the receiver and unbinds while this is true, then clears
	 * it, so repeated release calls do nothing more.
	 */
	boolean serviceBound = false;
	boolean dataReceived = false;
	boolean statusFlag = false;

	/** 蓝牙服务连接**/
	final ServiceConnection serviceConnection = new BluetoothServiceConnection(
			FirstMianActivity.this);

	/**
	 * Binds the bottom list to the users from appConfig and swaps in the empty-state view when
	 * there are none; popupUsers starts empty until a result packet loads it.
	 */
	final void initUserList() {
		users = appConfig.getUsers();
		userAdapter = new FirstListAdapter(this, this, users);
		popupUsers = new ArrayList();
		bottomUserListView = (ListView) findViewById(R.id.first_bottom_lv);
		bottomUserListView.setAdapter(userAdapter);
		includeUserView=findViewById(R.id.first_include_user);
		includeUserNullView=findViewById(R.id.first_include_user_null);
		if (users.size() == 0) {
			Log.e("user", "是空=-==================" + users.size());
			includeUserNullView.setVisibility(View.VISIBLE);
			includeUserView.setVisibility(View.GONE);
		} else {
			Log.e("user", "不是空=-==================" + users.size());
			includeUserView.setVisibility(View.VISIBLE);
			includeUserNullView.setVisibility(View.GONE);
		}

		bottomUserListView.setOnItemClickListener(new PositionItemClickListener(
				this));

	}

	

	/** 选择用户列表单击事件 */
	private int selectedIndex = 0;

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// position indexes popupUsers, the list showWeightData loaded into the picker when it
		// opened.
		selectedIndex = position;
		selectUserPopup.dismiss();
		selectedUser = (User) popupUsers.get(position);

		// 计算出BMI的值
		float h = selectedUser.getHeight() / 100.0f;
		userMeasure.setUserId(selectedUser.getId());
		Log.d("test", "userMeasure::height::" + h);
		// Height is stored in centimetres, so h is metres, and BMI keeps one decimal: 70.0 kg at
		// 175 cm gives 70 / 3.0625 = 22.857, times 10 rounds to 229, so 22.9. A height of zero or
		// less gives 0 instead of dividing by zero.
		if (h > 0) {
			bmiValue = Math.round(weightKg / (h * h) * 10.0) / 10f;
		} else {
			bmiValue = 0;
		}

		userMeasure.setWeight(weightKg);
		userMeasure.setBMI(bmiValue);

		Log.e("test", "userMeasure::" + userMeasure.toString());

		// 显示弹出层
		
		// 1. 关闭两个PopupWindow
		if (null != selectUserPopup) {
			selectUserPopup.dismiss();
		}
		if (null != userDetailPopup) {
			userDetailPopup.dismiss();
		}
		// 2. 显示用户PopupWindow
		View popupView = inflater.inflate(R.layout.first_pop, null);
		userDetailPopup = new PopupWindow(popupView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
		// 2.1 显示用户信息
		ImageView iv_image=(ImageView)popupView.findViewById(R.id.iv_user_headImage);
		TextView tv_name = (TextView) popupView.findViewById(R.id.tv_user_name);
		TextView tv_sex = (TextView)popupView.findViewById(R.id.tv_user_sex);
		TextView tv_age = (TextView)popupView.findViewById(R.id.tv_user_age);
		TextView tv_height =(TextView)popupView.findViewById(R.id.tv_user_height);
		TextView tv_weight =(TextView)popupView.findViewById(R.id.tv_user_weight);
		TextView tv_BMI =(TextView)popupView.findViewById(R.id.tv_user_BMI);
		TextView tv_weightUnit =(TextView)popupView.findViewById(R.id.tv_user_weight_unit);
		
		//显示体重单位
		tv_weightUnit.setText(Preferences.getWeightUnitLabel(appContext));
		tv_name.setText(selectedUser.getName());

		// 性别 0:女;1:男
		String female=appContext.getResources().getString(R.string.user_gender_female);
		String male=appContext.getResources().getString(R.string.user_gender_male);
		// Any sex value other than 1 is shown as female.
		tv_sex.setText(selectedUser.getSex() == 1 ? male:female);

		//身高显示：
		if(Preferences.getHeightUnit(appContext).equals(Preferences.cmUnit)){
			String height=String.valueOf(selectedUser.getHeight());
			tv_height.setText(height+" "+Preferences.getHeightUnitLabel(appContext));
		}else{
			String height=Preferences.formatHeight(appContext,selectedUser.getHeight());
			String heightUnitft=appContext.getResources().getString(R.string.heightUnit3);
			tv_height.setText(height+" "+heightUnitft);
		} 
		String age=String.valueOf(selectedUser.getAge());
		tv_age.setText(age+getResources().getString(R.string.first_list_agestr));
		
		//体重显示：
		if(weightUnit.equals(Preferences.kgLabel)){
			String weight=String.valueOf(weightKg);
			tv_weight.setText(weight);
		}else{
			String weight=String.valueOf(Preferences.roundToEvenPounds(weightKg));
			tv_weight.setText(weight);
			
		}
		
		String BMI=String.valueOf(userMeasure.getBMI());
		tv_BMI.setText(BMI);
		
		//判断用户头像文件是否存在，存在就显示头像，不存在显示默认头像
		String fName = selectedUser.getImage();
		String picPath =Preferences.avatarDir+fName;
		Log.e("lg", "fName.length()========="+fName.length());
		// An empty image name, a missing file or any exception while checking or decoding all fall
		// back to the default avatar.
		if (fName.length() != 0) {
			try {
				boolean b = new File(picPath).exists();
				if (b) {// 文件存在的话，用此文件
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// A sample size of 2 halves width and height, so the bitmap holds a quarter of
					// the pixels.
					opts.inSampleSize = 2; // 只有1/4
					Bitmap bm = BitmapFactory.decodeFile(picPath, opts);
					iv_image.setBackgroundDrawable(new BitmapDrawable(bm));
				} else {
					// 默认头像
					iv_image.setBackgroundResource(R.drawable.avatar_default);
				}
			} catch (Exception e) {
				// 默认头像
				iv_image.setBackgroundResource(R.drawable.avatar_default);
			}
		} else {
			iv_image.setBackgroundResource(R.drawable.avatar_default);
		}
		// Anchored centred on the activity's root layout so the full-size popup covers the screen.
		userDetailPopup.showAtLocation(
				(View) findViewById(R.id.activity_first_main), Gravity.CENTER, 0, 0);// 相对于屏幕定位。

		Button save = (Button) popupView.findViewById(R.id.btn_main_save);
		// Save and reset handlers get this activity, so they work on its current userMeasure and
		// selectedUser.
		save.setOnClickListener(new SaveMeasureClickListener(this));

		ImageButton delete = (ImageButton) popupView.findViewById(R.id.btn_main_delete);
		delete.setOnClickListener(new ResetClickListener2(this));
	}

	/**
	 * Below API 18 this only shows a toast; otherwise it releases any earlier binding, checks the
	 * BLE feature and the adapter, turns the adapter on if it is off and starts a scan.
	 */
	final void initBluetooth() {
		// BLE 需要 API 18 以上
		if (MainActivity.getAndroidSdkVersion() >= 18) {
		// 释放之前已经建立的连接
			releaseBluetooth();

			// 初始化手机蓝牙
			handler = new Handler();
			// 使用此 app 必须具备能够运行 BLE 的手机，检查支持蓝牙发送功能的手机，停止运行
			if (!getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_BLUETOOTH_LE)) {
				Toast.makeText(this, R.string.ble_not_supported,
						Toast.LENGTH_SHORT).show();
			} else {
				final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
				bluetoothAdapter = bluetoothManager.getAdapter();
				// 检查蓝牙适配器，并初始化蓝牙。如果蓝牙适配器没有找到，停止运行
				if (bluetoothAdapter == null) {
					Toast.makeText(this,
							R.string.error_bluetooth_not_supported,
							Toast.LENGTH_SHORT).show();

				} else {
					// 开启蓝牙功能
					if (!bluetoothAdapter.isEnabled()) {
						bluetoothAdapter.enable();
					}
					// A fresh callback is created before scanLeDevices(true) because that call
					// hands leScanCallback to startLeScan.
					this.leScanCallback = new BleScanCallback(this);
					scanLeDevices(true);
				}

			}
		} else {
			Toast.makeText(this, R.string.error_bluetooth_not_supported,
					Toast.LENGTH_SHORT).show();
		}

	}

	BluetoothAdapter.LeScanCallback leScanCallback;

	/**
	 * Returns at once when no adapter was obtained; stopping passes the current leScanCallback, so
	 * it must be the same object the scan was started with.
	 */
	private void scanLeDevices(final boolean enable) {
		if (null == bluetoothAdapter)
			return;
		if (enable) {
			scanning = true;
			bluetoothAdapter.startLeScan(leScanCallback);
		} else {
			scanning = false;
			bluetoothAdapter.stopLeScan(leScanCallback);
		}
	}

	static void setBluetoothIcon(boolean connected) {
		if (connected) {
			bluetoothIcon.setBackgroundResource(R.drawable.first_blue_tooth_true);
		} else {
			bluetoothIcon.setBackgroundResource(R.drawable.first_blue_tooth_false);
		}
	}

	

	boolean resumed = false;
	String weightUnit = "";
	private BluetoothDevice connectedDevice = null;
	private BluetoothAdapter scanDevice = null;
	public int maxRetryCount = 10;
	public int minRetryCount = 21;
	

	
	final void releaseBluetooth() {
		// The icon is reset first, even when nothing is bound.
		setBluetoothIcon(false);
		if (serviceBound) {
			// 反注册
			if (null != gattUpdateReceiver) {
				// Uses appContext, which onResume sets, so this must not run before the first
				// onResume.
				this.appContext.unregisterReceiver(gattUpdateReceiver);
				Log.d("test", "First::clear::unregisterReceiver");
			}

			// 服务解绑
			if (null != serviceConnection) {
				this.appContext.unbindService(serviceConnection);
				Log.d("test", "First::clear::unbindService");
			}
			this.bleService = null;
			serviceBound = false;
		}
	}

	/** 蓝牙广播监听 */
	final BroadcastReceiver gattUpdateReceiver = new GattUpdateReceiver(
			FirstMianActivity.this);

	/** 注册广播所用的 IntentFilter */
	static IntentFilter makeGattUpdateIntentFilter() {
		Log.d("test", "註冊廣播IntentFilter::makeGattUpdateIntentFilter");
		// Listens for the four BluetoothLeService actions: connection, disconnection, service
		// discovery and data arrival.
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothLeService.ACTION_GATT_CONNECTED);
		intentFilter.addAction(BluetoothLeService.ACTION_GATT_DISCONNECTED);
		intentFilter.addAction(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED);
		intentFilter.addAction(BluetoothLeService.ACTION_DATA_AVAILABLE);
		return intentFilter;
	}

	/** 清除本次测量 */
	void clearMeasureState() {
		// A fresh UserMeasure means a later pick does not reuse the old user id, weight or BMI.
		userMeasure = new UserMeasure();
		weightKg = 0;
		bmiValue = 0;
	}

	/** 清除选中的用户，下一个结果包会再次弹出用户选择 */
	void clearMeasureDisplay() {
		// Clearing userSelectShown lets the next result packet open the picker again.
		selectedUser = null;
		userSelectShown = false;
	}

	void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	/** 找到体重特征值，读取并开启通知 */
	void displayGattServices(List<BluetoothGattService> gattServices) {
		Log.d("test", "displayGattServices");
		if (gattServices == null) {
			return;
		}
		for (BluetoothGattService gattService : gattServices) {
			for (BluetoothGattCharacteristic gattCharacteristic : gattService
					.getCharacteristics()) {
				String uuid = gattCharacteristic.getUuid().toString();
				// Only the characteristic whose UUID matches
				// SampleGattAttributes.GetCharacteristicID is handled.
				if (!uuid.equals(SampleGattAttributes.GetCharacteristicID)) {
					continue;
				}
				Log.d("test", "gattCharacteristic::uuid::" + uuid);
				final int charaProp = gattCharacteristic.getProperties();
				// For a readable characteristic, notifications on any earlier notifyCharacteristic
				// are turned off before the read is requested.
				if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
					if (notifyCharacteristic != null) {
						bleService.setCharacteristicNotification(
								notifyCharacteristic, false);
						notifyCharacteristic = null;
					}
					bleService.readCharacteristic(gattCharacteristic);
				}
				// For a notifying characteristic, it is remembered and notifications are enabled
				// so later packets arrive without polling.
				if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
					notifyCharacteristic = gattCharacteristic;
					bleService.setCharacteristicNotification(
							gattCharacteristic, true);
					if (notifyCharacteristic == null) {
						Log.d("test", "PROPERTY_NOTIFY::mNotifyCharacteristic==null");
						return;
					}
					Log.d("test", "PROPERTY_NOTIFY::mNotifyCharacteristic!=null");
				}
				// Returns after the first matching characteristic, so later characteristics with
				// the same UUID are not touched.
				return;
			}
		}
	}

	/** 处理秤发来的数据：-50 为测量结果，-54 为实时体重 */
	void showWeightData(int[] data) {
		dataReceived = true;
		// Bytes 3 and 5 arrive signed; adding 256 to a negative value maps it into 0..255.
		if (data[3] < 0) {
			data[3] += 256;
		}
		if (data[5] < 0) {
			data[5] += 256;
		}
		// Weight is big-endian tenths of a kilogram: data[4] = 2 and data[5] = -68 (188 after the
		// shift) give 2 * 256 + 188 = 700, so 70.0 kg.
		weightKg = Math.round(data[4] * 256 + data[5]) / 10.0f;
		// A -50 packet opens the picker only while userSelectShown is false, so it fires once per
		// measurement.
		if (data[0] == -50 && !userSelectShown) {
			System.out.println("isRuslt::" + userSelectShown);
			userSelectShown = true;
			System.out.println("-50:");
			// If the picker is already on screen, nothing is rebuilt and no sound plays.
			if (selectUserPopup == null || !selectUserPopup.isShowing()) {
				Log.d("test", "播放提示音");
				MediaPlayer.create(this, R.raw.sound_success2).start();
				if (selectUserPopup != null) {
					selectUserPopup.dismiss();
				}
				if (userDetailPopup != null) {
					userDetailPopup.dismiss();
				}
				View selectView = inflater.inflate(R.layout.first_pop_select_user, null);
				selectUserPopup = new PopupWindow(selectView, LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT, true);
				popupUserListView = (ListView) selectView.findViewById(R.id.lv_select_username_list);
				popupUserListView.setOnItemClickListener(this);
				// popupUsers is reloaded here so onItemClick's position indexes the same list the
				// adapter shows.
				popupUsers = appConfig.getUsers();
				popupUserListView.setAdapter(new UserListAdapter(this, popupUsers));
				selectUserPopup.showAtLocation(
						(View) findViewById(R.id.activity_first_main), Gravity.CENTER, 0, 0);
				((ImageView) selectView.findViewById(R.id.first_pop_select_user_image))
						.setOnClickListener(new ResetClickListener(this));
			}
		} else if (data[0] == -54) {
			// A -54 live packet re-arms the picker and refreshes the main readout; bmiText shows
			// the last computed bmiValue, which is 0 after clearMeasureState.
			userSelectShown = false;
			bmiText.setText(String.valueOf(bmiValue));
			weightUnitText.setText(Preferences.getWeightUnitLabel(this));
			Log.e("weight", "现在体重。。。。。。。=================" + weightKg);
			Log.e("weight", "现在体重。。。。。。。================="
					+ Preferences.getWeightUnitLabel(this));
			// Only readings strictly between 0 and 181 kg are shown; any other value shows 00.0.
			if (weightKg < 181 && weightKg > 0) {
				if (weightUnit.equals(Preferences.kgLabel)) {
					weightText.setText(String.valueOf(weightKg));
				} else {
					weightText.setText(String.valueOf(Preferences.roundToEvenPounds(weightKg)));
				}
			} else {
				weightText.setText("00.0");
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 2 returning result code 0 (RESULT_CANCELED) finishes this activity; every
		// other result goes to the default handling.
		if ((requestCode == 2) && (resultCode == 0)) {
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_first_main);
		// The cast works only because Config is the app's Application class.
		appConfig = (Config) getApplicationContext();
		inflater = LayoutInflater.from(this);
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		weightText = (TextView) findViewById(R.id.first_weight);
		weightUnitText = (TextView) findViewById(R.id.first_weight_unit);
		bmiText = (TextView) findViewById(R.id.first_bmi);
		bluetoothIcon = (ImageView) findViewById(R.id.iv_ble_link);

		// 拿到体重单元
		weightUnit = Preferences.getWeightUnitLabel(this);

		// initUserList reads appConfig, so it has to follow the assignment above.
		initUserList();
		// initBluetooth later assigns a plain Handler to this field; the UpdateHandler passed to
		// appConfig here is not affected by that reassignment.
		handler = new UpdateHandler(this);
		appConfig.setMainHandler(handler); // 设置给appConfig
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	float weightKg;
	float bmiValue;
	TextView weightText;
	TextView bmiText;
	TextView weightUnitText;

	@Override
	protected void onPause() {
		super.onPause();
		// 释放绑定的Service
		if (MainActivity.getAndroidSdkVersion() >= 18) {
		// Uses the same API 18 guard as initBluetooth; the binding is released before the scan is
		// stopped.
		releaseBluetooth();
		scanLeDevices(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 重新获取weightUnit
		weightUnit = Preferences.getWeightUnitLabel(this);
		// Set before initBluetooth, whose releaseBluetooth call needs it.
		this.appContext = getApplicationContext();
		this.resumed = true;
		initBluetooth();
		String weightUnitLabel = Preferences.getWeightUnitLabel(this);
		// Refreshes the unit label in case the unit setting changed while this screen was in the
		// background.
		weightUnitText.setText(weightUnitLabel);
	}
}
