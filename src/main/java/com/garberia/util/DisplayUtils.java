/*
 * Converts a fixed width of 73 dp to whole pixels using the screen density; a density of 1.5 gives
 * 109.5, truncated to 109.
 */
package com.garberia.util;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayUtils {
    private static DisplayMetrics displayMetrics = new DisplayMetrics();

    /**
     * Returns 73 dp converted to pixels.
     */
    public static int getDefaultWidthPx(Context context) {
        DisplayMetrics metrics = context.getResources()
                .getDisplayMetrics();
        float w = 73 * metrics.density;

        return (int) w;
    }

}
