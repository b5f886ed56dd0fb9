/*
 * A long press on a user row opens the delete dialog for that row's position.
 */
package com.garberia.bally;

import android.view.View;
import android.widget.AdapterView;

final class UserLongClickListener implements android.widget.AdapterView.OnItemLongClickListener{

    final UserListActivity userListActivity;

    UserLongClickListener(UserListActivity userListActivity){
        this.userListActivity = userListActivity;
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        userListActivity.showDeleteDialog(position);
        // Returning true consumes the long press, so no normal item click follows it.
        return true;
    }

}
