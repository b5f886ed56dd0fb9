/*
 * Binds one list row per user: avatar, name, gender, age and height, plus a flipper with a weight
 * page and a BMI page. Each page shows the latest value, a seek bar and a small chart. The
 * constructor does the costly work up front: it loads every avatar and each user's latest measure
 * into arrays that follow the order of users. getView reuses rows through ViewHolder and rebuilds
 * the charts from the stored history on every bind. Selecting a flipper page opens
 * RecordMainActivity.
 */
package com.garberia.bally.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberia.bally.R;
import com.garberia.bally.RecordMainActivity;
import com.garberia.bally.dao.UserMeasureDao;
import com.garberia.bally.dao.impl.UserMeasureDaoImpl;
import com.garberia.bally.entity.User;
import com.garberia.bally.entity.UserMeasure;
import com.garberia.bally.myview.MySeekBarView;
import com.garberia.bally.myview.MyViewFlipper;
import com.garberia.bally.myview.PageSelectListener;
import com.garberia.util.ChartView;
import com.garberia.util.DateUtils;
import com.garberia.util.Preferences;
import com.garberia.util.UserImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class FirstListAdapter extends BaseAdapter implements
		PageSelectListener {

	public static int clickedPosition = 0;
	/**
	 * Holds one entry per user, in the same order as users; an entry is null when the DAO returns
	 * no measure for that user.
	 */
	private List userMeasures = new ArrayList();
	private Context context;
	private Activity activity;
	private List users;
	private LayoutInflater inflater;
	private UserMeasureDao measureDao;
	/**
	 * Indexed by list position, like userMeasures; a null slot falls back to the default avatar in
	 * getView.
	 */
	private BitmapDrawable[] avatars;
	private String ageLabel;

	private String maleLabel, femaleLabel;
	private String noRecordText;
	public FirstListAdapter(Context context, Activity activity, List users) {
		this.context = context;
		this.activity = activity;
		this.users = users;
		this.inflater = LayoutInflater.from(context);
		this.measureDao = new UserMeasureDaoImpl(context);
		this.ageLabel = context.getResources()
				.getString(R.string.first_list_agestr);
		this.femaleLabel = context.getResources().getString(
				R.string.user_gender_female);
		this.maleLabel = context.getResources().getString(
				R.string.user_gender_male);
		this.noRecordText = context.getResources().getString(
				R.string.no_recored);
		avatars = UserImageLoader.loadDrawables(context, users);
		// Runs one DAO lookup per user in the constructor, so a later change to users is not
		// reflected here until a new adapter is built.
		for (int i = 0; i < users.size(); i++) {
			userMeasures.add(this.measureDao.getUserMeasure(((User) users
					.get(i)).getId()));
		}
	}

	/**
	 * Fills a value, unit and time triple of views from a matching triple of strings. A value of
	 * null, empty, "-1" or "-1.0" marks a missing record. For example, a weight of -1.0 becomes
	 * the string "-1.0" and shows "--", a blank unit and the no-record text in the time slot. Both
	 * arrays need at least three entries.
	 */
	private void bindTexts(TextView mTexts[], String text[]) {
		if (text[0] == null|| text[0] == ""
				|| "-1".equals(text[0]) || "-1.0".equals(text[0])) {
			mTexts[0].setText("--");
			mTexts[1].setText("");
			mTexts[2].setText(noRecordText);
		} else {
			mTexts[0].setText(text[0]);
			mTexts[1].setText(text[1]);
			mTexts[2].setText(text[2]);
		}
	}

	@Override
	public void onPageSelected(int pageIndex) {
		Intent intent = new Intent(context, RecordMainActivity.class);
		intent.putExtra("position", pageIndex);
		context.startActivity(intent);
		activity.getParent().overridePendingTransition(R.anim.in_righttoleft,
				R.anim.out_righttoleft);
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		User user = (User) users.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.first_bottom_list_item,
					null);
			holder.pageView = convertView
					.findViewById(R.id.first_list_item_vf_item_page);
			holder.pageImages = new ImageView[2];
			holder.pageImages[0] = (ImageView) convertView
					.findViewById(R.id.first_list_item_vf_item_page1);
			holder.pageImages[1] = (ImageView) convertView
					.findViewById(R.id.first_list_item_vf_item_page2);
			holder.flipper = ((MyViewFlipper) convertView
					.findViewById(R.id.first_list_item_vf));
			holder.avatar = ((ImageView) convertView
					.findViewById(R.id.first_image));
			holder.nameText = ((TextView) convertView
					.findViewById(R.id.first_name));
			holder.weightLayout = convertView
					.findViewById(R.id.first_list_item_weight);
			holder.weightBody = ((TextView) holder.weightLayout
					.findViewById(R.id.first_list_item_vf_item_body));
			holder.bmiLayout = convertView
					.findViewById(R.id.first_list_item_bmi);
			holder.bmiBody = ((TextView) holder.bmiLayout
					.findViewById(R.id.first_list_item_vf_item_body));
			holder.weightNumber = ((TextView) holder.weightLayout
					.findViewById(R.id.first_list_item_vf_item_number));
			holder.weightUnit = ((TextView) holder.weightLayout
					.findViewById(R.id.first_list_item_vf_item_unit));
			holder.weightTime = ((TextView) holder.weightLayout
					.findViewById(R.id.first_list_item_vf_item_time));
			holder.weightSeekBar = ((MySeekBarView) holder.weightLayout
					.findViewById(R.id.first_list_item_vf_seekbar));
			holder.bmiNumber = ((TextView) holder.bmiLayout
					.findViewById(R.id.first_list_item_vf_item_number));
			holder.bmiUnit = ((TextView) holder.bmiLayout
					.findViewById(R.id.first_list_item_vf_item_unit));
			holder.bmiTime = ((TextView) holder.bmiLayout
					.findViewById(R.id.first_list_item_vf_item_time));
			holder.bmiSeekBar = ((MySeekBarView) holder.bmiLayout
					.findViewById(R.id.first_list_item_vf_seekbar));
			holder.weightPlotting = ((LinearLayout) holder.weightLayout
					.findViewById(R.id.first_list_item_vf_item_ll_plotting));
			holder.bmiPlotting = ((LinearLayout) holder.bmiLayout
					.findViewById(R.id.first_list_item_vf_item_ll_plotting));
			holder.genderText = ((TextView) convertView
					.findViewById(R.id.first_gender));
			holder.ageText = ((TextView) convertView.findViewById(R.id.first_age));
			holder.heightText = ((TextView) convertView
					.findViewById(R.id.first_height));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Any sex value other than 1, including 0, is shown with the female label.
		String sex = (user.getSex() == 1)?maleLabel : femaleLabel;
		int age = ((User) users.get(position)).getAge();
		// The listener gets the row position, so a page change reports which user's row it came
		// from.
		holder.flipper.setPageListener(this, position);
		holder.flipper.setIndicators(holder.pageImages, holder.pageView);
		// A sex of -1 marks an incomplete profile. All three fields are cleared rather than
		// skipped, because a recycled row may still hold text from an earlier user.
		if(user.getSex()!=-1){
		holder.genderText.setText(sex);
		holder.ageText.setText(age+" "+ageLabel);
		// In centimetres the raw height is shown with the unit label; otherwise Preferences
		// formats it and the heightUnit3 string is added.
		if(Preferences.getHeightUnit(context).equals(Preferences.cmUnit)){
			holder.heightText.setText(user.getHeight()+" "+Preferences.getHeightUnitLabel(context));
		}else{
			holder.heightText.setText(Preferences.formatHeight(context,
					user.getHeight())+ " "+context.getResources().getString(R.string.heightUnit3));
		}
		}else{
			holder.genderText.setText("");
			holder.ageText.setText("");
			holder.heightText.setText("");
		}
		holder.nameText.setText(user.getName());
		if (avatars[position] != null) {
			holder.avatar.setBackgroundDrawable(avatars[position]);
		} else {
			holder.avatar.setBackgroundResource(R.drawable.avatar_default);
		}

		holder.weightBody.setText(R.string.first_vf_weight);
		holder.bmiBody.setText(R.string.first_vf_BMI);
		UserMeasure measure = (UserMeasure) userMeasures.get(position);
		List weights = new ArrayList();
		List bmis = new ArrayList();
		if (measure != null) {
			// The full history is fetched from the DAO on every bind; only the latest measure is
			// cached from the constructor.
			List measures = measureDao.getUserMeasures(user.getId());
			List dates = new ArrayList();
			for (int i = 0; i < measures.size(); i++) {
				// at most 14 records feed the charts
				if (i <= 13) {
					// The cast drops the fraction, so a weight of 72.8 is charted as 72.
					weights.add((int) ((UserMeasure) measures.get(i)).getWeight());
					bmis.add((int) ((UserMeasure) measures.get(i)).getBMI());
				}
			}
			// The seek bar takes a whole number, so the latest weight is truncated the same way as
			// the chart values.
			holder.weightSeekBar.setProgress((int) measure.getWeight());

			// With the kg label the stored weight is shown as is; with any other label it goes
			// through roundToEvenPounds. The unit label is shown next to it either way.
			bindTexts(new TextView[] { holder.weightNumber,
						holder.weightUnit, holder.weightTime },
					new String[] {
							Preferences.getWeightUnitLabel(context).equals(Preferences.kgLabel)?(measure.getWeight()+""):(Preferences.roundToEvenPounds(measure.getWeight())+""),
							Preferences.getWeightUnitLabel(context),
							DateUtils.formatRelativeTime(context,
									measure.getRecordDate()) });

			// BMI has no unit, so an empty string is passed for the unit slot.
			bindTexts(new TextView[] { holder.bmiNumber, holder.bmiUnit,
					holder.bmiTime }, new String[] { measure.getBMI() + "",
					"",
					DateUtils.formatRelativeTime(context, measure.getRecordDate()) });
			holder.bmiSeekBar.setProgress((int) measure.getBMI());
		} else {
			holder.weightSeekBar.setProgress(0);
			holder.bmiSeekBar.setProgress(0);
			// A fresh String[3] holds only nulls, which sends bindTexts into its no-record branch
			// for both pages.
			bindTexts(new TextView[] { holder.bmiNumber, holder.bmiUnit,
					holder.bmiTime }, new String[3]);
			bindTexts(new TextView[] { holder.weightNumber, holder.weightUnit,
					holder.weightTime }, new String[3]);
		}
		// Recycled rows still hold the charts from their previous bind, so the old charts are
		// cleared before new ones are added.
		holder.weightPlotting.removeAllViews();
		holder.bmiPlotting.removeAllViews();

		// Users without a measure get charts built from empty lists.
		holder.bmiPlotting.addView(new ChartView(context, activity, bmis));
		holder.weightPlotting.addView(new ChartView(context, activity, weights));

		return convertView;
	}

}
