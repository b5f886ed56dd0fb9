/*
 * Dialog button handler that only closes the dialog; onClick does not use the held
 * UserListActivity.
 */
package com.garberia.bally;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener{

    final UserListActivity userListActivity;

    DialogDismissListener(UserListActivity userListActivity){
        this.userListActivity = userListActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
