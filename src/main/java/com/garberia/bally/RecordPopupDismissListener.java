/*
 * When the record screen's popup closes, sets the window alpha back to fully opaque (1.0).
 */
package com.garberia.bally;

final class RecordPopupDismissListener implements android.widget.PopupWindow.OnDismissListener
{

    final RecordMainActivity recordMainActivity;

    RecordPopupDismissListener(RecordMainActivity recordMainActivity)
    {
        this.recordMainActivity = recordMainActivity;
    }

    public final void onDismiss()
    {
        recordMainActivity.setWindowAlpha(1.0F);
    }
}
