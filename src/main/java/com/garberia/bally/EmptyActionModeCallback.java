/*
 * Action-mode callback whose methods do nothing and return false.
 */
package com.garberia.bally;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

final class EmptyActionModeCallback implements android.view.ActionMode.Callback{

    final UserSettingActivity userSettingActivity;

    EmptyActionModeCallback(UserSettingActivity userSettingActivity){
        this.userSettingActivity = userSettingActivity;
    }
    public boolean onActionItemClicked(ActionMode mode, MenuItem item)
    {
        return false;
    }

    /**
     * Returning false here cancels the action mode, so the selection menu never opens for the view
     * this callback is set on.
     */
    public boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        return false;
    }

    public void onDestroyActionMode(ActionMode mode)
    {
    }

    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        return false;
    }
}
