package com.garberia.util;

/**
 * Receives horizontal scroll distances; the gesture listener passes only the x distance.
 */
public interface OnScrollListener {
    void onScrollEnd();

    /**
     * Called continually as the user scrolls
     */
    void onScroll(float xOffset);
}
