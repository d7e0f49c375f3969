package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the helpers that put ads into a screen's layout.
 */
public abstract class AdViewHelperBase {

    /**
     * Shows up to maxAds ads in the container; false when none is shown.
     */
    public abstract boolean showAds(Activity activity, ViewGroup adContainer, int maxAds);

    /**
     * AdManager calls only showAds; binding, readiness and count are left to each helper.
     */
    protected abstract boolean bindAdView(Activity activity, View nativeViewContainer);

    protected abstract boolean isReady();

    protected abstract int getAdCount();
}
