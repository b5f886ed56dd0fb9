/*
 * Gives a text view touch feedback, with black text while pressed and blue again on release.
 */
package com.garberia.bally;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

final class TextColorTouchListener implements View.OnTouchListener{
    final AboutActivity aboutActivity;
    public boolean onTouch(View v, MotionEvent event) {
        TextView tv = (TextView) v;
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            tv.setTextColor(Color.BLACK);
        if (event.getAction() == MotionEvent.ACTION_UP)
            tv.setTextColor(Color.BLUE);
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
    TextColorTouchListener(AboutActivity aboutActivity){
        this.aboutActivity = aboutActivity;
    }
}
