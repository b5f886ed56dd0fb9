/*
 * Opens the user setting screen for a tapped row of the user list, passing the row index as the
 * "position" extra.
 */
package com.garberia.bally;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class UserItemClickListener implements android.widget.AdapterView.OnItemClickListener{

    final UserListActivity userListActivity;

    UserItemClickListener(UserListActivity userListActivity){
        this.userListActivity = userListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(UserListActivity.context,
                UserSettingActivity.class);
        // Only the row index is sent, not the user id.
        intent.putExtra("position", position);
        userListActivity.startActivity(intent);
    }

}
