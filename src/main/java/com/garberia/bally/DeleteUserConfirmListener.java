/*
 * Confirms deleting the user at a list position. With only one user left it refuses with a toast;
 * otherwise it deletes the stored row, removes the list entry and asks the handler to refresh.
 */
package com.garberia.bally;

import android.content.DialogInterface;
import android.widget.Toast;

import com.garberia.bally.dao.impl.UserDaoImpl;
import com.garberia.bally.entity.User;

final class DeleteUserConfirmListener implements DialogInterface.OnClickListener{

    final UserListActivity userListActivity;
    private final int position;

    DeleteUserConfirmListener(UserListActivity userListActivity,int position){
        this.userListActivity = userListActivity;
        this.position = position;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(userListActivity.userList.size()==1){
            Toast.makeText(UserListActivity.context,	R.string.tip_no_user_keepOne,
                    Toast.LENGTH_SHORT).show();
        }else{
            // The row is deleted by id before the entry is removed, since position indexes the
            // list as it stands now; message 0 then makes UserListHandler reload users from
            // config.
            new UserDaoImpl(UserListActivity.context)
                    .deleteUser(((User) userListActivity.userList.get(position)).getId());
            userListActivity.userList.remove(position);
            userListActivity.handler.sendEmptyMessage(0);
        }
    }

}
