package com.garberia.bally;

final class RecordPopupDismissListener implements android.widget.PopupWindow.OnDismissListener
{

    final RecordMainActivity recordMainActivity;

    RecordPopupDismissListener(RecordMainActivity recordmainactivity)
    {
        recordMainActivity = recordmainactivity;
    }

    public final void onDismiss()
    {
        // Restores full window opacity whenever the popup closes, however it was dismissed.
        recordMainActivity.setWindowAlpha(1.0F);
    }
}
