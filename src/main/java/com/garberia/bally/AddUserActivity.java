/*
 * Collects a new user's name, age, sex, height, goal weight and portrait, then stores them through
 * UserDaoImpl. onCreate reads the saved height and weight units from Preferences, wires the
 * fields, unit radios and photo dialog to helper listener classes that receive this activity, and
 * builds the picker dialog once. switchUnits stores the chosen unit pair, converts values already
 * typed and refreshes the unit labels. saveUser converts imperial input back to cm and kg, inserts
 * the user and sends message 0 to the handler. Picking a portrait runs camera (request 0) or album
 * (request 1) into a crop (request 2), whose result is saved under photoFileName and shown on the
 * head button.
 */
package com.garberia.bally;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.garberia.bally.config.Config;
import com.garberia.bally.dao.impl.UserDaoImpl;
import com.garberia.bally.entity.User;
import com.garberia.util.DialogBuilder;
import com.garberia.util.DisplayUtils;
import com.garberia.util.FileTypeUtil;
import com.garberia.util.ImagePicker;
import com.garberia.util.ImageUtils;
import com.garberia.util.PicAddDialogFactory;
import com.garberia.util.Preferences;
import com.garberia.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;

public class AddUserActivity extends Activity {
	/**
	 * Set to the newest instance in onCreate; the static helpers switchUnits and saveUser use it
	 * for preferences, toasts and the DAO rather than their activity argument.
	 */
	static Context context;
	/**
	 * Name of the portrait file inside ImagePicker.imageDir, read by the camera and crop results
	 * and copied into the user on save; cleared when a pick is cancelled.
	 */
	String photoFileName = "";
	User user;
	String deviceId = "PC-01";
	private boolean isLocked = false;
	private TextView titleView;
	private Button leftButton;
	private Button rightButton;
	private LinearLayout changeImageLayout;
	private LinearLayout settingsLayout;
	private ImageButton headImageButton;
	private RadioButton usRadio;
	private RadioButton metricRadio;
	boolean isFormatting = false;
	boolean isNewAdd = false;// 判断是否为新添加
	boolean imageChanged = false;// 判断形象照是否改变
	String lastHeightText = "";
	Handler handler;
	EditText nameEdit;// 用户昵称编辑框
	EditText ageEdit;// 用户年龄编辑框
	RadioButton maleRadio;// 男 radio
	RadioButton femaleRadio;// 女 radio
	EditText heightEdit;// 用户身高编辑框
	EditText goalEdit;// 用户目标编辑框
	Dialog photoDialog;// 选择图片资源的对话框
	Activity hostActivity;
	Config config;
	/**
	 * Each watcher is built at field initialisation with this activity and attached to its field
	 * in onCreate.
	 */
	private TextWatcher heightWatcher = new HeightTextWatcher2(this);
	private TextWatcher nameWatcher = new NameTextWatcher2(this);
	private TextWatcher ageWatcher = new AgeTextWatcher2(this);
	private TextWatcher goalWatcher = new WeightTextWatcher2(this);
	private TextView heightUnitView;// 身高单位
	private TextView weightUnitView;// 体重单位
	/**
	 * These hold the units the fields show now; switchUnits compares them with the requested units
	 * to decide whether to convert, and refreshUnitLabels reloads them from Preferences.
	 */
	String heightUnit;// 身高单位标识
	String weightUnit;// 体重单位标识

	/**
	 * Gives a field the EmptyActionModeCallback2 selection callback and IME_FLAG_NO_EXTRACT_UI,
	 * which stops the keyboard from opening its full-screen extract editor; onCreate applies it to
	 * all four text fields.
	 */
	private void configureEditText(EditText editText) {
		editText.setCustomSelectionActionModeCallback(new EmptyActionModeCallback2(this));
		editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
	}

	// 切换单位，并换算已输入的身高和目标体重
	static void switchUnits(AddUserActivity activity, String newWeightUnit, String newHeightUnit, int mode) {
		// Mode 0 selects inches and pounds, any other mode cm and kg. The field text is read
		// first, and activity.weightUnit and heightUnit keep the old units until refreshUnitLabels
		// runs at the end, which the equality checks below rely on.
		String height = activity.heightEdit.getText().toString();
		String goal = activity.goalEdit.getText().toString();
		// The height field's length follows the new unit, as onCreate sets it.
		activity.heightEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(mode == 0 ? 5 : 3) });
		Log.d("test", "weitghUnit::" + activity.weightUnit);
		Log.d("test", "weitghUnit2::" + newWeightUnit);
		if (mode == 0) {
			Preferences.setHeightUnit(context, Preferences.inchUnit);
			Preferences.setWeightUnit(context, Preferences.lbUnit);
			// Converts only non-empty text whose displayed unit differs, so pressing the radio
			// that is already active leaves the values as typed.
			if (goal.length() > 0 && !activity.weightUnit.equals(newWeightUnit)) {
				activity.goalEdit.setText(String.valueOf(Preferences.roundToEvenPounds(Float.parseFloat(goal))));
			}
			if (height.length() > 0 && !activity.heightUnit.equals(newHeightUnit)) {
				// The field holds a cm number here, and formatHeight turns it into the imperial
				// height text.
				activity.heightEdit.setText(Preferences.formatHeight(context, Float.parseFloat(height)));
			}
		} else {
			Preferences.setHeightUnit(context, Preferences.cmUnit);
			Preferences.setWeightUnit(context, Preferences.kgUnit);
			if (goal.length() > 0 && !activity.weightUnit.equals(newWeightUnit)) {
				activity.goalEdit.setText(String.valueOf(Preferences.lbToKg(Float.parseFloat(goal))));
			}
			if (height.length() > 0 && !activity.heightUnit.equals(newHeightUnit)) {
				// The field holds imperial height text here, and feetInchesToCm parses it back to
				// centimetres.
				activity.heightEdit.setText("" + Preferences.feetInchesToCm(height));
			}
		}
		// Reloads both units from the preferences just written, so the labels and the next
		// comparison match the new mode.
		activity.refreshUnitLabels();
	}

	/**
	 * Returns false and leaves the head button unchanged when the file does not exist.
	 */
	private boolean showPhoto(File file) {
		boolean shown = false;
		if (file.exists()) {
			importPortrait(file);
			shown = true;
		}
		return shown;
	}

	private void importPortrait(File portrait) {
		int height = DisplayUtils.getDefaultWidthPx(context);
		int width = DisplayUtils.getDefaultWidthPx(context);
		// Both target dimensions are the default width, so the sample size is computed for a
		// square of that side.
		int inSampleSize = ImageUtils.computeSampleSize(portrait.getPath(), height, width);
		Bitmap bm = null;
		try {
			bm = ImageUtils.decodeSampledBitmap(portrait.getPath(), inSampleSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		headImageButton.setBackgroundDrawable(new BitmapDrawable(bm));
	}

	/**
	 * Any height unit other than cmUnit shows heightUnit3, and any weight unit other than kgUnit
	 * shows weightUnit2.
	 */
	final void refreshUnitLabels() {
		weightUnit = Preferences.getWeightUnit(this);
		heightUnit = Preferences.getHeightUnit(this);
		/*
		 * 获取单位 以便显示
		 */
		if (heightUnit.equals(Preferences.cmUnit)) {
			heightUnitView.setText(getResources().getString(R.string.heightUnit1));
		} else {
			heightUnitView.setText(getResources().getString(R.string.heightUnit3));
		}

		if (weightUnit.equals(Preferences.kgUnit)) {
			weightUnitView.setText(getResources().getString(R.string.weightUnit1));
		} else {
			weightUnitView.setText(getResources().getString(R.string.weightUnit2));
		}
	}

	// 保存用户信息
	static void saveUser(AddUserActivity activity) {
		String name = activity.nameEdit.getText().toString();
		String age = activity.ageEdit.getText().toString();
		String height = activity.heightEdit.getText().toString();
		String goal = activity.goalEdit.getText().toString();
		// All four fields must be non-empty; otherwise only a toast asks for input and nothing is
		// written.
		if (name.length() > 0 && age.length() > 0 && height.length() > 0 && goal.length() > 0) {
			activity.user.setName(name);
			activity.user.setAge(Integer.parseInt(age));
			// The user record is kept in metric: imperial height text goes through feetInchesToCm
			// and pounds through lbToKg, whichever unit is on screen.
			if (activity.heightUnit.equals(Preferences.cmUnit)) {
				activity.user.setHeight(Float.parseFloat(height));
			} else {
				activity.user.setHeight(Preferences.feetInchesToCm(height));
			}
			if (activity.weightUnit.equals(Preferences.kgUnit)) {
				activity.user.setGoal(Float.parseFloat(goal));
			} else {
				activity.user.setGoal(Preferences.lbToKg(Float.parseFloat(goal)));
			}
			// If neither radio is checked, setSex is not called; onCreate checks male by default.
			if (activity.maleRadio.isChecked()) {
				activity.user.setSex(1);
			}
			if (activity.femaleRadio.isChecked()) {
				activity.user.setSex(0);
			}
			Log.e("newadd", "user.getImage()======" + activity.user.getImage());
			Log.e("newadd", "user.getImage()======" + activity.photoFileName);
			// photoFileName is empty when no portrait was chosen.
			activity.user.setImage(activity.photoFileName);
			new UserDaoImpl(context).insertUser(activity.user);
			// Message 0 goes to the NavigateHandler created in onCreate.
			activity.handler.sendEmptyMessage(0);
		} else {
			Toast.makeText(context, context.getResources().getString(R.string.setting_input), Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picked uri is computed for every request code; the camera branch replaces it and the
		// crop branch does not use it.
		Uri uri = ImagePicker.getPickedUri(resultCode, data);
		switch (requestCode) {
		case 0:// 拍照
			// The camera wrote to imageDir/photoFileName, so that file goes to the crop; a cancel
			// clears the name so no later crop saves under it.
			if (resultCode == Activity.RESULT_OK) {
				if (!ToastUtil.isEmpty(photoFileName)) {
					File file = new File(ImagePicker.imageDir, photoFileName);
					Log.e("user", "PIC_FROM_CAMERA=fileName====" + photoFileName);
					uri = Uri.fromFile(file);
					ImageUtils.cropImage(uri, hostActivity);
					imageChanged = true;
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				photoFileName = "";
			}
			break;
		case 1:// 从相册选取
			Log.e("user", "PIC_FROM_PHOTOALBUM=uri====" + uri);
			if (uri != null) {
				// The album uri is turned into a file path, and only files with one of the listed
				// image extensions go on to the crop.
				String url = ImagePicker.getPathFromUri(uri, hostActivity);
				File file = new File(url);
				if (FileTypeUtil.isAllowedType(new String[] { "jpg", "png", "gif", "tif", "bmp", "jpeg" }, file)) {// 判断图片格式
					uri = Uri.fromFile(file);
					ImageUtils.cropImage(uri, hostActivity);
					imageChanged = true;
				} else {
					ToastUtil.showToast("This type of image can not be displayed", context);
				}
			} else {
				photoFileName = "";
			}
			break;
		case 2:// 剪切图片后返回
			Log.e("user", "PIC_FROM_CAMERA=data====" + data);
			// The cropped result is saved at the preference size to imageDir/photoFileName and
			// then shown; a missing result clears the name.
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					int size = Preferences.getPicSaveSize(context);
					File file = new File(ImagePicker.imageDir, photoFileName);// 当时拍下来的照片
					Log.e("user", "PIC_FROM_CAMERA=fileName====" + photoFileName);
					try {
						ImageUtils.saveCroppedBitmap(data, size, file.getPath());
						Log.d("test", "file::" + file.getName());
						Log.d("test", "file::" + file.getPath());
						if (showPhoto(file)) {
							imageChanged = true;
						}

					} catch (FileNotFoundException e) {
						// A FileNotFoundException while saving shows this short toast, and the
						// portrait is not shown.
						Toast.makeText(hostActivity, "Wrong", Toast.LENGTH_SHORT).show();
					}

				}
			} else {
				photoFileName = "";
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_setting);
		// The cast requires the app's application class to be Config, or it throws
		// ClassCastException.
		config = (Config) getApplication();
		user = new User(this);
		weightUnit = Preferences.getWeightUnit(this);
		heightUnit = Preferences.getHeightUnit(this);
		hostActivity = this;
		context = this;
		// isNewAdd stays false unless the starting intent carries the extra.
		if (getIntent().hasExtra("isNewAdd")) {
			isNewAdd = getIntent().getBooleanExtra("isNewAdd", false);
		}

		titleView = (TextView) findViewById(R.id.tv_title);
		leftButton = (Button) findViewById(R.id.ib_title_left);
		rightButton = (Button) findViewById(R.id.btn_title_right);
		headImageButton = (ImageButton) findViewById(R.id.iv_user_headImage); // 形象照
		changeImageLayout = (LinearLayout) findViewById(R.id.ll_change_image);
		settingsLayout = (LinearLayout) findViewById(R.id.ll_user_settings);
		settingsLayout.setVisibility(View.VISIBLE);
		usRadio = (RadioButton) findViewById(R.id.rb_system_setting_us);
		metricRadio = (RadioButton) findViewById(R.id.rb_system_setting_Metric);
		heightUnitView = (TextView) findViewById(R.id.et_user_height2);
		weightUnitView = (TextView) findViewById(R.id.et_user_weightUnit2);
		nameEdit = (EditText) findViewById(R.id.et_user_name);
		ageEdit = (EditText) findViewById(R.id.et_user_age);
		heightEdit = (EditText) findViewById(R.id.et_user_height);
		goalEdit = (EditText) findViewById(R.id.et_user_goal);
		maleRadio = (RadioButton) findViewById(R.id.system_setting_sex_male);
		femaleRadio = (RadioButton) findViewById(R.id.system_setting_sex_female);
		leftButton.setOnClickListener(new ShareFinishClickListener(this));
		rightButton.setOnClickListener(new SubmitClickListener(this));
		changeImageLayout.setOnClickListener(new PickerShowClickListener(this));
		// Height limits follow the stored unit, as switchUnits does later: 3 characters for cm, 5
		// for imperial, and only imperial gets the DeleteKeyListener.
		heightEdit.setKeyListener(new HeightDigitsListener(this));
		if (heightUnit.equals(Preferences.cmUnit)) {
			heightEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3), });
		} else {
			heightEdit.setOnKeyListener(new DeleteKeyListener(this));
			heightEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5), });
		}
		goalEdit.setKeyListener(new GoalDigitsListener(this));
		usRadio.setOnClickListener(new ModeZeroClickListener(this));
		metricRadio.setOnClickListener(new ModeOneClickListener(this));
		heightEdit.addTextChangedListener(heightWatcher);
		goalEdit.addTextChangedListener(goalWatcher);
		ageEdit.addTextChangedListener(ageWatcher);
		nameEdit.addTextChangedListener(nameWatcher);
		configureEditText(ageEdit);
		configureEditText(goalEdit);
		configureEditText(heightEdit);
		configureEditText(nameEdit);
		// Long clicks are turned off on all four fields along with the selection callback set
		// above.
		ageEdit.setLongClickable(false);
		goalEdit.setLongClickable(false);
		heightEdit.setLongClickable(false);
		nameEdit.setLongClickable(false);
		titleView.setText(R.string.title_profile);
		maleRadio.setChecked(true);
		headImageButton.setBackgroundResource(R.drawable.avatar_default);
		// This needs heightUnitView and weightUnitView, so it must run after they are looked up.
		refreshUnitLabels();
		// Created before any save can run, since saveUser sends to this handler.
		handler = new NavigateHandler(this);
		// The photo dialog is built once here, with a custom view whose camera and album buttons
		// have their own listeners.
		DialogBuilder builder = new DialogBuilder(context);
		builder.setTitle("");
		View view = PicAddDialogFactory.inflatePicAddView(hostActivity);
		Button albumButton = (Button) view.findViewById(R.id.album);
		Button cameraButton = (Button) view.findViewById(R.id.takePhoto);
		cameraButton.setOnClickListener(new CameraPhotoClickListener2(this));
		albumButton.setOnClickListener(new GalleryPhotoClickListener(this));
		builder.setCustomView(view);
		photoDialog = builder.create();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
