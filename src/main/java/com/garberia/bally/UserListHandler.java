/*
 * Handles messages for the user list. Message 0, sent after a delete, reloads users from config,
 * hands the new list to the adapter, shows a success toast, closes the dialog and updates the
 * empty view; other codes are ignored.
 */
package com.garberia.bally;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class UserListHandler extends Handler{

    final UserListActivity userListActivity;

    UserListHandler(UserListActivity userListActivity){
        this.userListActivity = userListActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                /** 刷新List **/
                userListActivity.config.reloadUsers();
                // userList is replaced by the config's list after reloadUsers, so the activity and
                // the adapter hold the same fresh list.
                userListActivity.userList = userListActivity.config.getUsers();
                userListActivity.userAdapter.setUsers(userListActivity.userList);
                userListActivity.userAdapter.notifyDataSetChanged();
                Toast.makeText(UserListActivity.context,
                        R.string.success, Toast.LENGTH_SHORT)
                        .show();
                userListActivity.dialog.dismiss();
                userListActivity.updateEmptyView();
                break;

            default:
                break;
        }
    }
}
