/*
 * Edits one stored user's profile: name, age, height, goal weight, sex and avatar. onCreate takes
 * the user from the application's list at the intent's position, fills the fields in the preferred
 * units, and wires the listeners and the photo dialog. Avatar changes go through onActivityResult,
 * where a camera shot or album pick is sent to cropping and the saved crop is shown. tempFileName
 * and imageChanged carry that state to saveUser. saveUser converts heights to centimetres and
 * goals to kilograms, writes the user through UserDaoImpl and finishes, or shows a toast when any
 * field is empty.
 */
package com.garberia.bally;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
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
import com.garberia.util.photo.ChartConfig;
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
import java.util.List;

public class UserSettingActivity extends Activity {
	
	/**
	 * Set to this activity in onCreate; used for screen sizes, picture preferences and toasts.
	 */
	static Context appContext;
	User user;
	Activity currentActivity;
	Dialog dialog;
	/**
	 * File name under ImagePicker.imageDir of the camera shot or crop output in progress; a
	 * cancelled step sets it back to empty, and saveUser stores it as the avatar when imageChanged
	 * is true.
	 */
	String tempFileName="";
	/**
	 * Unit preferences read in onCreate; comparing them with Preferences.kgUnit and cmUnit picks
	 * the conversions, labels and field lengths.
	 */
	String weightUnit;	
	String heightUnit;
	/**
	 * Full avatar path, rebuilt in onCreate only when the user has an image name.
	 */
	String imagePath="PC-01";
	
	private TextView titleView;	
	
	private Button titleLeftButton;

	private Button titleRightButton;
	
	private LinearLayout changeImageLayout;
	
	boolean isFormatting=false;
		
	boolean submitted=false;
		
	/**
	 * Decides in saveUser whether tempFileName replaces the avatar and the old file is deleted.
	 */
	boolean imageChanged=false;
	
	/**
	 * Avatar name read in onCreate; saveUser keeps it when the image is unchanged and deletes that
	 * file from avatarDir when it is replaced.
	 */
	String imageName="";
	
	String lastHeightText="";
	
	EditText nameEdit;
	
	private TextView heightUnitView;
	
	private TextView weightUnitView;
	
	EditText ageEdit;
	
	EditText heightEdit;
	
	EditText goalEdit;
	
	RadioButton maleRadio;
	
	RadioButton femaleRadio;
	
	private ImageButton headImageButton;	
	
	/**
	 * Watchers attached to the four input fields in onCreate.
	 */
	private TextWatcher nameWatcher=new NameTextWatcher(this);
	private TextWatcher ageWatcher=new AgeTextWatcher(this);
	private TextWatcher heightWatcher=new HeightTextWatcher(this);
	private TextWatcher goalWatcher=new WeightTextWatcher(this);
		
	private Config config;
	
	/**
	 * Gives the field an EmptyActionModeCallback for its text selection menu, and keeps the
	 * keyboard from opening a fullscreen extract editor in landscape.
	 */
	private void configureEditText(EditText editText){
		editText.setCustomSelectionActionModeCallback(new EmptyActionModeCallback(this));
		editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
	}
		
	//根据图片名称显示头像
	private boolean loadHeadImage(File file) {			
		boolean returnFlag = file.exists();
		if (returnFlag) {
			// Returns whether the file exists. When it does, the image is decoded with a sample
			// size fitted to the default screen width in both directions. A decode exception is
			// only printed, and the button still gets a drawable.
			int sampleSize = ImageUtils.computeSampleSize(file.getPath(), DisplayUtils.getDefaultWidthPx(appContext), DisplayUtils.getDefaultWidthPx(appContext));
			Bitmap bitmap = null;				
			try {
				bitmap = ImageUtils.decodeSampledBitmap(file.getPath(), sampleSize);
		     } catch (Exception e) {
		    	 e.printStackTrace();
		     }
			
			headImageButton.setBackgroundDrawable(new BitmapDrawable(bitmap));			
	}	    
		return returnFlag;		
	}	

	//保存确认对话框
	void showSaveDialog(){
		// Only OK runs SaveUserConfirmListener; Cancel just closes the dialog.
		new AlertDialog.Builder(this).setMessage(R.string.save_user)
				.setPositiveButton(R.string.ok, new SaveUserConfirmListener(this))
				.setNegativeButton(R.string.cancel, null).create().show();
	}

	//保存用户信息
	static void saveUser(UserSettingActivity activity) {
		String name = activity.nameEdit.getText().toString();
		String age = activity.ageEdit.getText().toString();
		String height = activity.heightEdit.getText().toString();
		String goal = activity.goalEdit.getText().toString();
		// All four fields must be non-empty, or nothing is saved and a long toast asks for input.
		// The number fields go through parseInt or parseFloat, which throw on text they cannot
		// parse.
		if (name.length() > 0 && age.length() > 0 && height.length() > 0 && goal.length() > 0) {
			activity.user.setName(name);
			activity.user.setAge(Integer.parseInt(age));
			// Height is stored in centimetres, so input in the other unit goes through
			// feetInchesToCm.
			if (activity.heightUnit.equals(Preferences.cmUnit)) {
				activity.user.setHeight(Float.parseFloat(height));
			} else {
				activity.user.setHeight(Preferences.feetInchesToCm(height));
			}
			// The goal is stored in kilograms, so input in the other unit is converted with
			// lbToKg.
			if (activity.weightUnit.equals(Preferences.kgUnit)) {
				activity.user.setGoal(Float.parseFloat(goal));
			} else {
				activity.user.setGoal(Preferences.lbToKg(Float.parseFloat(goal)));
			}
			// With neither radio button checked, sex keeps its stored value.
			if (activity.maleRadio.isChecked()) {
				activity.user.setSex(1);
			}
			if (activity.femaleRadio.isChecked()) {
				activity.user.setSex(0);
			}
			Log.e("user", "user.getImage()保存时====" + activity.user.getImage());
			// On a changed image the new name is stored and the old file under avatarDir is
			// deleted; otherwise the name read at load time is kept.
			if (activity.imageChanged) {
				activity.user.setImage(activity.tempFileName);
				ChartConfig.deleteFile(Preferences.avatarDir + activity.imageName);
			} else {
				activity.user.setImage(activity.imageName);
			}
			// The activity finishes only after the update call returns.
			new UserDaoImpl(activity).updateUser(activity.user);
			activity.finish();
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.setting_input), Toast.LENGTH_LONG).show();
		}
	}
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// The picked URI is used only by the album branch below.
		Uri uri = ImagePicker.getPickedUri(resultCode, result);
		File file = null;
		// Each result starts unchanged: only a picked or taken photo on its way to the crop, or a
		// saved crop, marks the image changed, so a cancelled step keeps the stored photo.
		imageChanged = false;

		// After the reset, code 0 handles a camera shot, 1 an album pick and 2 a crop result; any
		// other code changes nothing.
		switch (requestCode) {				

			case 0:// 照相更换头像
				// A camera result other than OK or CANCELED leaves tempFileName as it is.
				switch (resultCode) {

					case RESULT_CANCELED: // 点击返回
						tempFileName = "";
						break;
					case RESULT_OK:// 拍照返回，取到图片			
						// A camera shot is cropped only when a temp file name was set before
						// taking it; the cropped image then comes back under code 2.
						if (!ToastUtil.isEmpty(tempFileName)){// 拍照返回，取到图片
							Log.e("user", "PIC_FROM_CAMERA=" + "fileName====" + tempFileName);
							ImageUtils.cropImage(Uri.fromFile(new File(ImagePicker.imageDir,tempFileName)),currentActivity);
							imageChanged=true;
						}
				}						
				break;

			case 1:// 相册更换头像
				if (uri != null) {
					Log.e("user", "uri=" + "PIC_FROM_PHOTOALBUM====" + uri);
					
					// The URI is turned into a file path so the extension check and the crop can
					// work on the file.
					String path = ImagePicker.getPathFromUri(uri, currentActivity);
					
					file = new File(path);
					
					// Only these extensions are cropped. Any other type gets a toast and leaves the
					// image unchanged.
					String[] extensions = new String[] { "jpg", "png", "gif", "tif", "bmp", "jpeg" };
					
					boolean allow = FileTypeUtil.isAllowedType(extensions, file);
														
					if (allow) {		

						ImageUtils.cropImage(Uri.fromFile(file),currentActivity);						
						imageChanged=true;
					} else {

						ToastUtil.showToast("This type of image can not be displayed",appContext);						
					}
				} else {			

					tempFileName = "";
				}
				break;
			case 2:// 裁剪图片成功，取到图片
				// With no result intent the temp name is cleared, and imageChanged stays false.
				if (result == null) {					
					tempFileName = "";
				} else {
					if (result.getExtras() != null) {				
						// The crop is saved at the preferred picture size into tempFileName under
						// imageDir and then shown; imageChanged is set only if that file exists
						// afterwards.
						int fileSize=Preferences.getPicSaveSize(appContext);						
						file = new File(ImagePicker.imageDir, tempFileName);
						
						try {									
							Log.e("user", "PIC_FROM_CUTPHOTO=" + "fileName====" + tempFileName);
							ImageUtils.saveCroppedBitmap(result, fileSize, file.getPath());	
							Log.d("test", "file::"+file.getName());
							Log.d("test", "file::"+file.getPath());
							boolean success=loadHeadImage(file);	
							if(success){
								imageChanged = true;
							}

						}catch (FileNotFoundException e) {
							Toast.makeText(currentActivity, "Wrong", Toast.LENGTH_SHORT).show();						
						}					
					}
				}
				break;
		}
	}
	
	//初始化相关事件
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_setting);		
		// The application object is cast to Config to reach the shared user list.
		config = (Config) getApplication();		
		Intent intent = getIntent();
		// position defaults to 0, so a missing extra edits the first user; an index outside the
		// list makes get throw.
		int position = intent.getIntExtra("position", 0);		
		List<User> users=config.getUsers();		
		user = users.get(position);		
		weightUnit=Preferences.getWeightUnit(this);
		heightUnit=Preferences.getHeightUnit(this);	
		// Both fields point at this activity and are set before the helpers below use them.
		currentActivity=this;
		appContext = this;		
		titleView = (TextView) findViewById(R.id.tv_title);		
		titleLeftButton = (Button) findViewById(R.id.ib_title_left);	
		titleRightButton = (Button) findViewById(R.id.btn_title_right);
		headImageButton=(ImageButton)findViewById(R.id.iv_user_headImage);
		changeImageLayout=(LinearLayout)findViewById(R.id.ll_change_image);	
		heightUnitView=(TextView)findViewById(R.id.et_user_height2);
		weightUnitView=(TextView)findViewById(R.id.et_user_weightUnit2);				
		nameEdit=(EditText)findViewById(R.id.et_user_name);
		ageEdit=(EditText)findViewById(R.id.et_user_age);
		heightEdit=(EditText)findViewById(R.id.et_user_height);
		goalEdit=(EditText)findViewById(R.id.et_user_goal);
		maleRadio=(RadioButton)findViewById(R.id.system_setting_sex_male);
		femaleRadio=(RadioButton)findViewById(R.id.system_setting_sex_female);
		titleLeftButton.setOnClickListener(new SaveAndExitClickListener(this));
		titleRightButton.setOnClickListener(new UserSettingClickListener(this));		
		changeImageLayout.setOnClickListener(new ShowPhotoDialogClickListener(this));
		//限制身高和目标体重的输入字符
		heightEdit.setKeyListener(new HeightDigitsListener(this));
		if(heightUnit.equals(Preferences.cmUnit)){
			heightEdit.setFilters( new InputFilter[] {new InputFilter.LengthFilter(3)});
		}else{
			heightEdit.setOnKeyListener(new HeightKeyListener(this));
			heightEdit.setFilters( new InputFilter[] {new InputFilter.LengthFilter(5)});
		}				   
		goalEdit.setKeyListener(new GoalDigitsListener(this));
		// The watchers are attached before the fields are filled further down, so those setText
		// calls also reach them.
		heightEdit.addTextChangedListener(heightWatcher);
		goalEdit.addTextChangedListener(goalWatcher);
		ageEdit.addTextChangedListener(ageWatcher);
		nameEdit.addTextChangedListener(nameWatcher);
		configureEditText(ageEdit);
		configureEditText(goalEdit);
		configureEditText(heightEdit);
		configureEditText(nameEdit);
		// Long-press is turned off on all four fields, along with the selection callback set
		// above.
		ageEdit.setLongClickable(false);
		goalEdit.setLongClickable(false);
		heightEdit.setLongClickable(false);
		nameEdit.setLongClickable(false);
		weightUnit=Preferences.getWeightUnit(this);
		heightUnit=Preferences.getHeightUnit(this);
		// The unit labels follow the same preference checks as the input limits.
		if(heightUnit.equals(Preferences.cmUnit)){
			heightUnitView.setText(getResources().getString(R.string.heightUnit1));
		}else{
			heightUnitView.setText(getResources().getString(R.string.heightUnit3));
		}	
		if(weightUnit.equals(Preferences.kgUnit)){
			weightUnitView.setText(getResources().getString(R.string.weightUnit1));
		}else{
			weightUnitView.setText(getResources().getString(R.string.weightUnit2));
		}	
		titleView.setText(user.getName());
		nameEdit.setText(user.getName());

		int userAge=user.getAge();
		
		// Zero or less means unset, which shows the "- -" placeholder as a hint over an empty field,
		// so the number watchers and saving never parse it.
		if(userAge>0){
			ageEdit.setText(String.valueOf(userAge));			
		}else{
			ageEdit.setHint("- -");
		}
		float userHeight=user.getHeight();
		// Height is stored in centimetres; for the other unit, formatHeight turns it into the
		// display text.
		if(userHeight>0){		
			if(heightUnit.equals(Preferences.cmUnit)){
				heightEdit.setText(String.valueOf(userHeight));				
			}else{
				heightEdit.setText(Preferences.formatHeight(appContext, userHeight));
			}		
		}else{
			heightEdit.setHint("- -");
		}
		float userGoal=user.getGoal();
		if(userGoal>0){							
			// The goal is stored in kilograms; in pounds, it is shown through roundToEvenPounds.
			if(weightUnit.equals(Preferences.kgUnit)){				
				goalEdit.setText(String.valueOf(userGoal));
			}else{
				goalEdit.setText(String.valueOf(Preferences.roundToEvenPounds(userGoal)));
			}		
		}else{
			goalEdit.setHint("- -");	
		}
		// Any sex value other than 1 checks the female button.
		if(user.getSex()==1){
			maleRadio.setChecked(true);
		}else{
			femaleRadio.setChecked(true);
		}
		Log.e("PATH","显示头像user.getImage().."+user.getImage());
		// An empty name or a missing file shows the default avatar; an existing file is decoded at
		// half width and height (inSampleSize 2).
		imageName=user.getImage();
		if(user.getImage().length()!=0){
			imagePath=Preferences.avatarDir+user.getImage();
			File file = new File(imagePath);
			if(file.exists()){

				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inSampleSize = 2;
				Bitmap bitmap=BitmapFactory.decodeFile(imagePath, opt);
				headImageButton.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}else{
				headImageButton.setBackgroundResource(R.drawable.avatar_default);			
			}		
		}else{
			headImageButton.setBackgroundResource(R.drawable.avatar_default);			
		}	
		
		//添加照片的Dialog
		DialogBuilder builder = new DialogBuilder(appContext);
		builder.setTitle("");
		View picAddView = PicAddDialogFactory.inflatePicAddView(currentActivity);
		Button takePhotoBtn=(Button) picAddView.findViewById(R.id.takePhoto);
		takePhotoBtn.setOnClickListener(new CameraPhotoClickListener(this));
		Button albumBtn=(Button) picAddView.findViewById(R.id.album);
		albumBtn.setOnClickListener(new AlbumPhotoClickListener(this));
		builder.setCustomView(picAddView);
		dialog = builder.create();
	}
	@Override
	protected void onResume() {
		super.onResume();	
	}		
}
