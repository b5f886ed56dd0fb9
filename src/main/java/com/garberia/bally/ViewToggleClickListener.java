package com.garberia.bally;

import android.util.Log;
import android.view.View;

final class ViewToggleClickListener implements View.OnClickListener
{
    final RecordMainActivity recordMainActivity;

    ViewToggleClickListener(RecordMainActivity recordMainActivity)
    {
        this.recordMainActivity = recordMainActivity;
    }

    public final void onClick(View view)
    {
        // flipDirection 2 marks the second view as shown; each click flips between 2 and -1.
        if (recordMainActivity.flipDirection == 2)
        {
            recordMainActivity.rotateFlipper(-1, 90F);
            recordMainActivity.flipDirection = -1;
            // The mail button is hidden but keeps its layout space.
            recordMainActivity.mailButton.setVisibility(View.INVISIBLE);
            recordMainActivity.tableButton.setImageResource(R.drawable.record_btn_table_sl);
            Log.e("click", "\u5355\u51FB1====================");
        }
        else
        {
            recordMainActivity.rotateFlipper(2, -90F);
            recordMainActivity.flipDirection = 2;
            // The mail button shows only in this state.
            recordMainActivity.mailButton.setVisibility(View.VISIBLE);
            recordMainActivity.tableButton.setImageResource(R.drawable.record_btn_graph_sl);
            Log.e("click", "\u5355\u51FB2====================");
        }
    }
}
