/*
 * Shows each user's name as one centred, single-line entry, with an ellipsis at the end when the
 * name is too long. It reuses the platform's simple_list_item_1 row. The constructor also works
 * out a width scale against a 480-pixel baseline from the default display.
 */
package com.garberia.bally.a;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garberia.bally.entity.User;

import java.util.List;

public final class UserNameAdapter extends BaseAdapter {
	private List<User> list;
	private Context mContext;
	private LayoutInflater mInflater;
	private float scale;
	public UserNameAdapter(Context mContext,List<User> list) {
		super();
		this.list=list;
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// For example, a 720-pixel-wide display gives 720 / 480 = 1.5, and a 480-pixel display
		// gives 1.0.
		scale = width/480f;
	}

	@Override
	public int getCount() {

		return list.size();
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
		if (convertView == null) {
			convertView = mInflater.inflate(
					android.R.layout.simple_list_item_1, null);
		}
		TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
		// Gravity, ellipsizing and single-line mode are set again on every bind, so recycled rows
		// look the same as newly inflated ones.
		tv.setGravity(Gravity.CENTER);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setSingleLine();
		tv.setText(list.get(position).getName());
		return convertView;
	}

}
