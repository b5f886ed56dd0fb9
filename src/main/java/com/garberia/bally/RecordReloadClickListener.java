package com.garberia.bally;

import android.view.View;

final class RecordReloadClickListener implements View.OnClickListener
{

    final RecordMainActivity recordMainActivity;

    RecordReloadClickListener(RecordMainActivity recordmainactivity)
    {
        recordMainActivity = recordmainactivity;
    }

    public final void onClick(View view)
    {
        // Same two steps as RecordRefreshClickListener: the header first, then the record list.
        recordMainActivity.refreshHeader();
        recordMainActivity.refreshRecords();
    }
}
