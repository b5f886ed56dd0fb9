/*
 * Shows a user's profile with a new measurement and stores that measurement. showMeasureDialog
 * starts MeasureDialogActivity for a result. onActivityResult reads the returned
 * SerializableUserMeasure, loads the user by its id, and fills in the avatar, name, sex, age,
 * height, weight and BMI. saveMeasure copies the held measure into a UserMeasure and inserts it
 * through UserMeasureDao. The static dataChanged flag is set after a result, cleared by
 * resetDataChanged and checked in onResume.
 */
package com.garberia.bally;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberia.bally.dao.UserDao;
import com.garberia.bally.dao.UserMeasureDao;
import com.garberia.bally.dao.impl.UserDaoImpl;
import com.garberia.bally.dao.impl.UserMeasureDaoImpl;
import com.garberia.bally.entity.SerializableUserMeasure;
import com.garberia.bally.entity.User;
import com.garberia.bally.entity.UserMeasure;
import com.garberia.util.Preferences;

import java.io.File;

public class MainWeightActivity extends Activity{
	@Override
	protected  void onResume(){
        super.onResume();
        if(dataChanged){
               new UserMeasureDaoImpl(this);
        }   
}
	private ImageView avatarView;
	private TextView nameView;
	private TextView heightView;
	private TextView sexView;
	private TextView ageView;
	private TextView weightView;
	private TextView bmiView;
	private TextView weightUnitView;
	private Button saveButton;
	int requestCode = 0;
	SerializableUserMeasure measure;
	String photoPath = "PC-01";// 头像图片存放路径
	int userId;

	/**
	 * Needs measure from a successful result first; each field is copied from the serializable
	 * form and inserted as a new row, and userId is updated on the way.
	 */
	static void saveMeasure(MainWeightActivity activity) {
		UserMeasureDao measureDao = new UserMeasureDaoImpl(activity);
		UserMeasure userMeasure = new UserMeasure();
		activity.userId = activity.measure.getUserId();
		userMeasure.setUserId(activity.userId);
		userMeasure.setRecordDate(activity.measure.getRecordDate());
		userMeasure.setWeight(activity.measure.getWeight());
		userMeasure.setFat(activity.measure.getFat());
		userMeasure.setWater(activity.measure.getWater());
		userMeasure.setMuscle(activity.measure.getMuscle());
		userMeasure.setBone(activity.measure.getBone());
		userMeasure.setCalorie(activity.measure.getCalorie());
		userMeasure.setBMI(activity.measure.getBMI());
		measureDao.insertUserMeasure(userMeasure);
	}

	/**
	 * dataChanged is static, so clearing it affects every instance.
	 */
	static void resetDataChanged() {
		dataChanged = false;
	}

	static void showMeasureDialog(MainWeightActivity activity) {
		// requestCode 0 is the value onActivityResult matches; the transition override comes right
		// after the start so it applies to this launch.
		activity.startActivityForResult(new Intent(activity, MeasureDialogActivity.class), activity.requestCode);
		activity.overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == this.requestCode) {
			if (resultCode == RESULT_OK) {
				// On RESULT_OK the data intent is expected to carry extras, with the measure under
				// the key "sum" that MeasureDialogActivity writes.
				Bundle extras = data.getExtras();
				if (extras != null) {
					// 接收传进来的值
					measure = (SerializableUserMeasure) extras.getSerializable("sum");
					UserDao userDao = new UserDaoImpl(this);
					
					userId=measure.getUserId();
					User user = userDao.getUser(userId);
					String photoName = "";
					// The avatar path is avatarDir plus a name chosen by user id: id 3 gives
					// avatarDir + "P-03.jpg", while ids outside 1 to 10 leave the name empty and
					// give avatarDir + ".jpg".
					photoPath = Preferences.avatarDir;
					switch (this.userId) {
					case 1:
						photoName = "P-01";
						break;
					case 2:
						photoName = "P-02";
						break;
					case 3:
						photoName = "P-03";
						break;
					case 4:
						photoName = "P-04";
						break;
					case 5:
						photoName = "P-05";
						break;
					case 6:
						photoName = "P-06";
						break;
					case 7:
						photoName = "P-07";
						break;
					case 8:
						photoName = "P-08";
						break;
					case 9:
						photoName = "P-09";
						break;
					case 10:
						photoName = "P-10";
						break;
					default:
						break;
					}
					photoPath += photoName + ".jpg";
					File packageFile = new File(photoPath);
					// If the file is missing, the bundled default avatar is shown instead.
					if (packageFile.exists()) {
						BitmapFactory.Options opts = new BitmapFactory.Options();
						// 图片失真不明显的情况
						opts.inSampleSize = 2;
						// inSampleSize 2 decodes at half width and half height, a quarter of the
						// pixels.
						Bitmap bitmap = BitmapFactory
								.decodeFile(photoPath, opts);
						BitmapDrawable bd = new BitmapDrawable(bitmap);
						avatarView.setImageDrawable(bd);
					} else {
						avatarView.setImageResource(R.drawable.avatar_default);
					}
					nameView.setText("" +  user.getName());
					// Sex 1 is male; every other value shows female.
					if (user.getSex() == 1) {
						sexView.setText(this.getString(R.string.user_gender_male));
					} else {
						sexView.setText(this.getString(R.string.user_gender_female));
					}
					ageView.setText(user.getAge() + this.getString(R.string.user_age));
					// Centimetres are shown as stored; any other unit goes through formatHeight
					// first, and both cases append the unit label.
					if (Preferences.getHeightUnit(this)
							.equals(Preferences.cmUnit)) {
						heightView.setText(user.getHeight() + Preferences.getHeightUnitLabel(this));
					} else {
						heightView.setText(Preferences
								.formatHeight(this, user.getHeight())
								+ Preferences.getHeightUnitLabel(this));
					}
					weightView.setText("" + measure.getWeight());
					bmiView.setText("" + measure.getBMI());
					// Marks the shown data as changed, which onResume checks and resetDataChanged
					// clears.
					dataChanged = true;
				}
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_left);

		avatarView = (ImageView) findViewById(R.id.iv_user_headImage);
		nameView = (TextView) findViewById(R.id.tv_user_name);
		heightView = (TextView) findViewById(R.id.tv_user_height);
		sexView = (TextView) findViewById(R.id.tv_user_sex);
		ageView = (TextView) findViewById(R.id.tv_user_age);
		weightView = (TextView) findViewById(R.id.tv_user_weight);
		bmiView = (TextView) findViewById(R.id.tv_user_BMI);
		weightUnitView = (TextView) findViewById(R.id.tv_user_weight_unit);
		// The weight unit label is read once, at creation.
		weightUnitView.setText(Preferences.getWeightUnit(this));
		avatarView.setImageResource(R.drawable.avatar_default);
		saveButton = (Button) findViewById(R.id.btn_main_save);

		// Save handling goes to SaveWeightClickListener, which is built with this activity.
		saveButton.setOnClickListener(new SaveWeightClickListener(this));
	}
	/**
	 * Static, so one value is shared by all instances of this activity.
	 */
	static boolean dataChanged = false;

	

}
