/*
 * Supplies an ActionMode callback for AddUserActivity in which every method does nothing or
 * returns false.
 */
package com.garberia.bally;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

final class EmptyActionModeCallback2 implements android.view.ActionMode.Callback {
	final AddUserActivity activity;

	EmptyActionModeCallback2(AddUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return false;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// Returning false here makes Android abort the action mode, so no contextual action bar
		// appears for any view that uses this callback.
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}
}
