/*
 * Dialog that always applies the app's R.style.dialog theme; DialogBuilder creates it.
 */
package com.garberia.util;

import android.app.Dialog;
import android.content.Context;

import com.garberia.bally.R;

public final class StyledDialog extends Dialog {

    public StyledDialog(Context context) {
        super(context, R.style.dialog);
    }
    
}
