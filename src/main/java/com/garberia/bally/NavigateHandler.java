/*
 * On message 0 it reloads AddUserActivity's config, returns to MainActivity unless isNewAdd is
 * set, and finishes the activity; all other messages are ignored.
 */
package com.garberia.bally;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class NavigateHandler extends Handler {
	final AddUserActivity activity;

	NavigateHandler(AddUserActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
        	activity.config.reloadAndNotify();
        	if(!activity.isNewAdd){
    			Intent intent = new Intent(activity, MainActivity.class);
    			// CLEAR_TOP closes the activities stacked above an existing MainActivity instead
    			// of putting a new copy on top.
    			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			activity.startActivity(intent);
        	}
			activity.finish();
			break;
        default:
            break;
        }
    }
}
