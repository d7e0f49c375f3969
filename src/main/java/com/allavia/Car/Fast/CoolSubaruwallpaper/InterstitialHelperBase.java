package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.app.Activity;

/**
 * Base of the helpers that show a full-screen ad between screens.
 */
public abstract class InterstitialHelperBase {

    /**
     * One of the HelperTypes constants.
     */
    protected abstract int getHelperType();

    protected abstract void release();

    /**
     * Shows the loaded ad; false when none was shown.
     */
    protected abstract boolean show(Activity activity);

    /**
     * ActivityLauncher checks isLoaded before each show, so show is only asked to show a loaded
     * ad.
     */
    protected abstract boolean isLoaded();

    protected abstract boolean isLoading();

    protected abstract boolean isShowing();
}
