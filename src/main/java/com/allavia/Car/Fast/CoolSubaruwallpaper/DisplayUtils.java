package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.content.Context;

public final class DisplayUtils {

    /**
     * Converts dp to whole pixels with the display density.
     */
    public static int dpToPx(final Context context, final float dp) {
        // Rounds to the nearest pixel: 10dp at density 1.5 gives 15px, and 3dp gives 4.5, rounded
        // to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
