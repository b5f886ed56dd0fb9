package com.garberia.bally;

import android.view.View;

final class RecordReloadClickListener implements View.OnClickListener
{

    final RecordMainActivity recordMainActivity;

    RecordReloadClickListener(RecordMainActivity recordMainActivity)
    {
        this.recordMainActivity = recordMainActivity;
    }

    public final void onClick(View view)
    {
        // Same two steps as RecordRefreshClickListener: build the user popup, then show it.
        recordMainActivity.initUserPopup();
        recordMainActivity.showUserPopup();
    }
}
