package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Device and store facts the screens need.
 */
public final class DeviceCheck {

    /**
     * True on devices that cannot set a wallpaper from an app (Amazon's).
     */
    public static boolean isWallpaperUnsupported() {
        // Compares the reported manufacturer ignoring case; a null Build.MANUFACTURER gives false.
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * A plain-text share of the app: its name and its store page.
     */
    public static Intent createShareIntent(final Context context) {
        String appName = context.getString(R.string.app_name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        // The text is the app name, a space, then the store page for this package id, so it
        // follows the package name.
        intent.putExtra(Intent.EXTRA_TEXT, appName
                + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        return intent;
    }
}
