/*
 * Binds each user in the list to a row showing name, height, sex, age and avatar. Missing values
 * are shown as "_ _". Avatars are decoded from files under Preferences.avatarDir at half
 * resolution on each bind, with a default drawable when there is no file. The height unit label is
 * read once in the constructor, while the unit choice is checked again on every bind.
 */
package com.garberia.bally.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberia.bally.R;
import com.garberia.bally.entity.User;
import com.garberia.util.Preferences;

import java.io.File;
import java.util.List;

public final class UserListAdapter extends BaseAdapter {
	/**
	 * Overwritten in the constructor with the label from Preferences, so "cm" only applies before
	 * construction completes.
	 */
	private String unitCm = "cm";

	private Context context;
	private LayoutInflater inflater;
	private List users;
	private String ageUnit;
	public UserListAdapter(Context context, List users) {
		this.context = context;
		this.unitCm = Preferences.getHeightUnitLabel(context);
		this.inflater = LayoutInflater.from(context);
		this.users = users;
		this.ageUnit = context.getResources().getString(R.string.user_age);
	}

	/**
	 * Shows "_ _" for a null string and the string itself otherwise; an empty string stays empty.
	 */
	private static void setTextOrDash(TextView view, String str) {
		if (str == null) {
			view.setText("_ _");
		} else {
			view.setText(str);
		}
	}

	/**
	 * Only swaps the list reference; the list view redraws once notifyDataSetChanged is called.
	 */
	public void setUsers(List users) {
		this.users = users;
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
	public View getView(int position, View view, ViewGroup viewGroup) {
		String heightUnit;
		float cm;
		if (view == null) {
			view = inflater.inflate(R.layout.list_item_user, null);
			view.setBackgroundResource(R.drawable.list_item_onclick_sel);
		}
		TextView name = (TextView) view.findViewById(R.id.tv_userlist_name);
		TextView height = (TextView) view
				.findViewById(R.id.tv_userlist_height);
		TextView sex = (TextView) view.findViewById(R.id.tv_userlist_sex);
		TextView age = (TextView) view.findViewById(R.id.tv_userlist_age);
		ImageView avatar = (ImageView) view.findViewById(R.id.iv_userlist_headImage);
		if (((User) users.get(position)).getImage() != "") {
			Log.e("layout",
					"list.get(position).getImage()...."
							+ ((User) users.get(position)).getImage());
			// An empty image name, like a missing file, falls back to the default avatar.
			if (((User) users.get(position)).getImage().length() != 0) {
				String imageName = ((User) users.get(position)).getImage();
				String imagePath = Preferences.avatarDir
						+ imageName;
				File file = new File(imagePath);
				if (file.exists()) {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// A sample size of 2 decodes at half width and half height, so a 400x400 image
					// loads as 200x200, a quarter of the pixels.
					opts.inSampleSize = 2;
					Bitmap bitmap = BitmapFactory.decodeFile(imagePath, opts);
					BitmapDrawable bd = new BitmapDrawable(bitmap);
					avatar.setBackgroundDrawable(bd);
				} else {
					avatar.setBackgroundResource(R.drawable.avatar_default);
				}
			} else {
				avatar.setBackgroundResource(R.drawable.avatar_default);
			}
		} else {
			avatar.setBackgroundResource(R.drawable.avatar_default);
		}
		if (Preferences.getHeightUnit(context).equals(Preferences.cmUnit)) {
			cm = ((User) users.get(position)).getHeight();
			heightUnit = unitCm;
			// In centimetres a height of -1 marks an unset value and is shown as "_ _".
			if (cm == -1.0F) {
				height.setText("_ _");
			} else {
				height.setText(cm + " " + heightUnit);

			}
		} else {
			heightUnit = context.getResources().getString(
					R.string.heightUnit3);
			height.setText(Preferences.formatHeight(context,
					((User) users.get(position)).getHeight()) + " " + heightUnit);
		}
		// User.getStringSex turns the sex code into text; a null result is shown as "_ _".
		UserListAdapter.setTextOrDash(
				sex,
				User.getStringSex(context,
						((User) users.get(position)).getSex()));
		int userAge = ((User) users.get(position)).getAge();
		// An age of -1 marks an unset value.
		if (userAge == -1) {
			age.setText("_ _");
		} else {
			age.setText(userAge + " " + ageUnit);
		}
		UserListAdapter.setTextOrDash(name,
				((User) users.get(position)).getName());
		return view;
	}

}
