/*
 * An AdViewHelperBase that never shows an ad. showAds and bindAdView return false without touching
 * the activity or views, isReady is false and getAdCount is zero.
 */
package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

// no-operation helper
public final class DisabledFeedAdHelper extends AdViewHelperBase {

    /**
     * adContainer and maxAds are ignored, so the container stays as it was.
     */
    @Override
    public final boolean showAds(final Activity activity, final ViewGroup adContainer, final int maxAds) {
        // noop
        return false;
    }

    @Override
    protected final boolean bindAdView(final Activity activity, final View nativeViewContainer) {
        // noop
        return false;
    }

    @Override
    protected final boolean isReady() {
        return false;
    }

    @Override
    protected final int getAdCount() {
        return 0;
    }

}
