package com.garberia.bally;

import android.view.View;

final class RecordSendClickListener implements View.OnClickListener
{

    final RecordMainActivity recordMainActivity;

    RecordSendClickListener(RecordMainActivity recordMainActivity)
    {
        this.recordMainActivity = recordMainActivity;
    }

    public final void onClick(View view)
    {
        // Swaps the mail button image first, then calls sendRecordMail(); the image is not restored
        // here.
        recordMainActivity.mailButton.setImageResource(R.drawable.record_btn_send_sl);
        recordMainActivity.sendRecordMail();
    }
}
