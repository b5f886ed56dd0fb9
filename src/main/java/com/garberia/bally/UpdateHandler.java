/*
 * Routes messages for FirstMianActivity: codes 0 and 1 rebuild the user list, 10001 and 10002 only
 * print a line, and any other code goes to Handler's default handling.
 */
package com.garberia.bally;

import android.os.Handler;
import android.os.Message;

final class UpdateHandler extends Handler
{
	final FirstMianActivity activity;

	UpdateHandler(FirstMianActivity activity)
	{
		this.activity = activity;
	}

	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		default:
			super.handleMessage(msg);
			break;
		case 10001:
			System.out.println("刷新数据");
			break;
		case 1:
			System.out.println("执行刷新");
			activity.initUserList();
			break;
		case 10002:
			System.out.println("showpop");
			break;
		case 0:
			activity.initUserList();
		}
	}
}
