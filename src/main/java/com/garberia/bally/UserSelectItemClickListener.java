/*
 * Handles a pick in the record screen's user popup. It stores the position in the static
 * currentPosition and, only when the picked user's id differs from userId, reloads users, chart
 * data and views; then it closes the popup.
 */
package com.garberia.bally;

import android.view.View;
import android.widget.AdapterView;

import com.garberia.bally.entity.User;

final class UserSelectItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    final RecordMainActivity recordMainActivity;

    UserSelectItemClickListener(RecordMainActivity recordMainActivity)
    {
        this.recordMainActivity = recordMainActivity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        RecordMainActivity.currentPosition = position;
        // Picking the user already shown skips the reload and only closes the popup.
        if (recordMainActivity.userId != ((User) recordMainActivity.users.get(position)).getId())
        {
            recordMainActivity.loadUsers();
            recordMainActivity.buildChartData();
            recordMainActivity.refreshAll();
        }
        recordMainActivity.userPopup.dismiss();
    }
}
