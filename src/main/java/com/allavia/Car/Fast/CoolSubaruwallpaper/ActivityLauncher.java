package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens, after an interstitial where one is loaded.
 */
public final class ActivityLauncher {

    private static final InterstitialHelperBase interstitialHelper = new NoopInterstitialHelper();

    /**
     * Shows a loaded interstitial first, then starts the screen either way; the result of show is
     * not checked.
     */
    public static void start(final Activity activity, final Intent intent) {
        if (interstitialHelper.isLoaded()) {
            interstitialHelper.show(activity);
        }
        new StartActivityRunnable(activity, intent).run();
    }
}
