/*
 * Lets the user choose the weight unit (kg or lb) and the height unit (cm or inch) with two pairs
 * of checkboxes stored through Preferences. onCreate checks the box that matches the stored unit
 * and makes it unclickable, so the current choice can only change by checking its partner.
 * updateWeightUnit and updateHeightUnit save whichever box of the pair is checked and move the
 * lock to it. When started with isAddUser true, the screen also shows a profile title, a next
 * button and an exit button.
 */
package com.garberia.bally;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garberia.util.Preferences;

/**
 * 设置单位
 *
 */
public class SettingActivity extends Activity{
	private Button nextButton;
	/**
	 * Stays false unless the starting intent carries isAddUser.
	 */
	private boolean fromAddUser = false;
	CheckBox weightUnitCheck1;
	CheckBox weightUnitCheck2;
	CheckBox heightUnitCheck1;
	CheckBox heightUnitCheck2;
	private TextView titleView;
	private ImageButton titleRightButton;
	/**
	 * Cached copies of the stored units, re-read after every write.
	 */
	String weightUnitSetting;
	String heightUnitSetting;
	
	public BluetoothAdapter bluetoothAdapter = null;
	
	//切换体重单位
	void updateWeightUnit(){
		// Only the first box of the pair is consulted: checked means kg, anything else means lb.
		if (weightUnitCheck1.isChecked()) {
			Preferences.setWeightUnit(this, Preferences.kgUnit);
			weightUnitCheck1.setClickable(false);
			weightUnitCheck2.setClickable(true);
		}else{
			Preferences.setWeightUnit(this, Preferences.lbUnit);
			weightUnitCheck1.setClickable(true);
			weightUnitCheck2.setClickable(false);
		}
		weightUnitSetting=Preferences.getWeightUnit(this);
	}
	
	//切换身高单位
	void updateHeightUnit(){
		// Same rule for height: first box checked means cm, otherwise inch.
		if (heightUnitCheck1.isChecked()) {
			Preferences.setHeightUnit(this, Preferences.cmUnit);
			heightUnitCheck1.setClickable(false);
			heightUnitCheck2.setClickable(true);
		}else{
			Preferences.setHeightUnit(this, Preferences.inchUnit);
			heightUnitCheck1.setClickable(true);
			heightUnitCheck2.setClickable(false);
		}
		heightUnitSetting=Preferences.getHeightUnit(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);
		
		// Without the extra, fromAddUser keeps its false default.
		if (getIntent().hasExtra("isAddUser")) {
			fromAddUser=getIntent().getBooleanExtra("isAddUser", false);
		}
		titleView=(TextView) findViewById(R.id.tv_title);
		titleRightButton=(ImageButton) findViewById(R.id.ib_title_right);
		
		titleView.setText(R.string.setting);
		
		nextButton = (Button) findViewById(R.id.btn_unit_next);
		
		if (fromAddUser) {
			titleView.setText(R.string.title_profile);
			nextButton.setVisibility(View.VISIBLE);
			
			((ImageButton) findViewById(R.id.ib_title_right_main)).setVisibility(View.GONE);
			Button exitButton = (Button) findViewById(R.id.ib_title_lefts);
			exitButton.setVisibility(View.VISIBLE);
			exitButton.setOnClickListener(new ExitClickListener(this));
		}
		
		
		weightUnitCheck1 = (CheckBox) findViewById(R.id.cb_setting_unit1);
		weightUnitCheck2 = (CheckBox) findViewById(R.id.cb_setting_unit2);
		heightUnitCheck1 = (CheckBox) findViewById(R.id.cb_setting_unit3);
		heightUnitCheck2 = (CheckBox) findViewById(R.id.cb_setting_unit4);
		
		// The listeners are attached before the setChecked calls below, so those initial calls can
		// already trigger them.
		weightUnitCheck1.setOnCheckedChangeListener(new SwitchExclusiveAListener(this));
		weightUnitCheck2.setOnCheckedChangeListener(new SwitchExclusiveBListener(this));
		heightUnitCheck1.setOnCheckedChangeListener(new SwitchExclusiveCListener(this));
		heightUnitCheck2.setOnCheckedChangeListener(new SwitchExclusiveDListener(this));
		
		
		//初始显示用户使用单位
		weightUnitSetting=Preferences.getWeightUnit(this);
		if (weightUnitSetting.equals(Preferences.kgUnit)) {
			weightUnitCheck1.setChecked(true);
			weightUnitCheck1.setClickable(false);
			weightUnitCheck2.setChecked(false);
		}else{
			weightUnitCheck1.setChecked(false);
			weightUnitCheck2.setChecked(true);
			weightUnitCheck2.setClickable(false);
		}
		
		heightUnitSetting=Preferences.getHeightUnit(this);
		if (heightUnitSetting.equals(Preferences.cmUnit)) {
			heightUnitCheck1.setChecked(true);
			heightUnitCheck1.setClickable(false);
			heightUnitCheck2.setChecked(false);
		}else{
			heightUnitCheck1.setChecked(false);
			heightUnitCheck2.setChecked(true);
			heightUnitCheck2.setClickable(false);
		}
		
		//保存用户设置的单位
		nextButton.setOnClickListener(new AddUserClickListener(this));
		

		
		//初始化单位设置
		weightUnitSetting=Preferences.getWeightUnit(this);
		heightUnitSetting=Preferences.getHeightUnit(this);

	}
}
