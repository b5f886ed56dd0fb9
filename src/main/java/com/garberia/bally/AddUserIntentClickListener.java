/*
 * Starts the add-user screen from the user list with the extra "isNewAdd" set to true, while the
 * user list stays open beneath it.
 */
package com.garberia.bally;

import android.content.Intent;
import android.view.View;

final class AddUserIntentClickListener implements View.OnClickListener{

    final UserListActivity userListActivity;

    AddUserIntentClickListener(UserListActivity userListActivity){
        this.userListActivity = userListActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(UserListActivity.context,
                AddUserActivity.class);
        intent.putExtra("isNewAdd", true);
        // If an AddUserActivity is already in the task, CLEAR_TOP closes the screens above it
        // rather than stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        userListActivity.startActivity(intent);
    }

}
