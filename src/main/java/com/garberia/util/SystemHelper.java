/*
 * Small static helpers: one hides the soft keyboard for an activity's window, the other asks the
 * VM to collect garbage.
 */
package com.garberia.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public final class SystemHelper {

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token stands for the whole window, so the keyboard closes whichever
        // view has focus.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Frees memory before a chart is redrawn.
     */
    public static void prepare() {
        // System.gc is only a request, so the VM may collect nothing.
        System.gc();
    }
}
