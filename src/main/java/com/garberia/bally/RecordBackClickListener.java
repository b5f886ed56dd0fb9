/*
 * Back button of the record screen: it finishes the screen and plays a left-to-right slide.
 */
package com.garberia.bally;

import android.view.View;

final class RecordBackClickListener implements View.OnClickListener
{

    final RecordMainActivity recordMainActivity;

    RecordBackClickListener(RecordMainActivity recordMainActivity)
    {
        this.recordMainActivity = recordMainActivity;
    }

    public final void onClick(View view)
    {
        recordMainActivity.finish();

        // Called right after finish() so these animations apply to this close.
        recordMainActivity.overridePendingTransition(R.anim.in_lefttoright, R.anim.out_lefttoright);
    }
}
