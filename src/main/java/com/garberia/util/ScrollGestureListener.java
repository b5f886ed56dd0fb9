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
    public final boolean onDown(MotionEvent motionevent) {
        layout.touchInProgress = false;
        return super.onDown(motionevent);
    }

    @Override
    public final boolean onScroll(MotionEvent motionevent,
                                  MotionEvent motionevent1, float f, float f1) {
        // Only the horizontal distance is forwarded, and only while no touch is marked in
        // progress.
        if (!layout.touchInProgress)
            layout.listener.onScroll(f);
        // Claims the event unless the scroll is more vertical than horizontal.
        return !(Math.abs(f1) > Math.abs(f));
    }

    final MyLinearLayout layout;
}
