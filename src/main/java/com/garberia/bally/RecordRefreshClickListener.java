package com.garberia.bally;

import android.view.View;

final class RecordRefreshClickListener implements View.OnClickListener
{

    final RecordMainActivity recordMainActivity;

    RecordRefreshClickListener(RecordMainActivity recordMainActivity)
    {
        this.recordMainActivity = recordMainActivity;
    }

    public final void onClick(View view)
    {
        // The user popup is built before it is shown; RecordReloadClickListener does the same
        // steps.
        recordMainActivity.initUserPopup();
        recordMainActivity.showUserPopup();
    }
}
