package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * What the running release offers for setting a wallpaper.
 */
public final class WallpaperCompat {

    /**
     * True where apps take a saved image through ATTACH_DATA ("set as"), from ECLAIR on.
     */
    public static boolean hasStreamSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
    }

    /**
     * True where the system has its own wallpaper picker, from ECLAIR_MR1 on.
     */
    public static boolean hasWallpaperChooser() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1;
    }

    /**
     * Opens the system's wallpaper picker.
     */
    public static void openWallpaperChooser(final Activity activity) {
        // Without an activity handling ACTION_SET_WALLPAPER, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
