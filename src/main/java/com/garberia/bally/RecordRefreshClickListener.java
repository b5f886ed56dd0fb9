package com.garberia.bally;

import android.view.View;

final class RecordRefreshClickListener implements View.OnClickListener
{

    final RecordMainActivity recordMainActivity;

    RecordRefreshClickListener(RecordMainActivity recordmainactivity)
    {
        recordMainActivity = recordmainactivity;
    }

    public final void onClick(View view)
    {
        // The header is refreshed before the record list; RecordReloadClickListener does the same
        // steps.
        recordMainActivity.refreshHeader();
        recordMainActivity.refreshRecords();
    }
}
