package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.content.Context;

public final class ScreenUtils {

    /**
     * True on screens at least 600dp wide, where the grid picks its column count from the width.
     */
    public static boolean useAdaptiveColumns(final Context context) {
        // A 1200px-wide screen at density 2.0 is 600dp, so it counts.
        return context.getResources().getConfiguration().screenWidthDp >= 600;
    }

    /**
     * The display width in pixels.
     */
    public static int getAvailableWidth(final Context context) {
        // The whole display width in pixels, not the window's or a view's.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
