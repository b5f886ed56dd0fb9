/*
 * Saves the current measurement and then resets the screen the same way ResetClickListener2 does.
 * The measurement is inserted in every case. When dataReceived is false, the selected user is
 * updated and the users are reloaded; otherwise the user list is rebuilt.
 */
package com.garberia.bally;

import android.util.Log;
import android.view.View;

import com.garberia.bally.dao.impl.UserDaoImpl;
import com.garberia.bally.dao.impl.UserMeasureDaoImpl;

final class SaveMeasureClickListener implements View.OnClickListener {
	final FirstMianActivity activity;

	SaveMeasureClickListener(FirstMianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Log.d("test", "保存数据");
		if(activity.userMeasure != null){
			Log.d("test", "userMeasure::"+activity.userMeasure.toString());
		}
		UserMeasureDaoImpl measureDao = new UserMeasureDaoImpl(
				activity.appContext);
		measureDao.insertUserMeasure(activity.userMeasure);
		if (!activity.dataReceived) 
		{
			new UserDaoImpl(activity.appContext).updateUser(activity.selectedUser);
			activity.appConfig.reloadUsers();
		} else 
			activity.initUserList();
		activity.clearMeasureState();
		activity.clearMeasureDisplay();
		activity.bmiText.setText("0.0");
		activity.weightText.setText("0.0");
		activity.userDetailPopup.dismiss();
	}

}
