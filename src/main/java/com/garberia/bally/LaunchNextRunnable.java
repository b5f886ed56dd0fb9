/*
 * Leaves the loading page for the next screen and finishes the page. With no users it opens
 * SettingActivity with isAddUser true; otherwise it opens MainActivity.
 */
package com.garberia.bally;

import android.content.Intent;

final class LaunchNextRunnable implements Runnable {

	final LoadingPage page;

	LaunchNextRunnable(LoadingPage page) {
		this.page = page;
	}

	@Override
	public final void run() {
		Intent intent = null;
		if (page.userList.size() == 0) {
			intent = new Intent(page, SettingActivity.class);
			intent.putExtra("isAddUser", true);// 有无用户，影响用户列表，false为有；true为没有
		} else {

			intent = new Intent(page, MainActivity.class);
		}
		page.startActivity(intent);
		page.finish();

	}

}
