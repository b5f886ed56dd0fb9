/*
 * Passes horizontal scroll distances from a GestureDetector to the layout's listener while the
 * layout's touchInProgress flag is clear. onDown clears that flag at the start of every gesture.
 */
package com.garberia.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ScrollGestureListener extends
        GestureDetector.SimpleOnGestureListener {
    ScrollGestureListener(MyLinearLayout myLinearLayout) {
        super();
        layout = myLinearLayout;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        layout.touchInProgress = false;
        return super.onDown(e);
    }

    @Override
    public final boolean onScroll(MotionEvent e1,
                                  MotionEvent e2, float distanceX, float distanceY) {
        if (!layout.touchInProgress)
            layout.listener.onScroll(distanceX);
        // Returns true, consuming the event, unless the vertical move exceeds the horizontal one.
        // distanceX is the previous x minus the current x.
        return !(Math.abs(distanceY) > Math.abs(distanceX));
    }

    final MyLinearLayout layout;
}
