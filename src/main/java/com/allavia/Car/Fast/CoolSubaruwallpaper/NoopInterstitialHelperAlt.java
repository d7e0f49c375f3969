package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.app.Activity;

// no-operation helper
public final class NoopInterstitialHelperAlt extends InterstitialHelperBase {
    @Override
    protected final int getHelperType() {
        return HelperTypes.NOOP;
    }

    @Override
    protected final void release() {
        // non-operation helper
    }

    @Override
    protected final boolean show(final Activity activity) {
        return false;
    }

    @Override
    protected final boolean isLoaded() {
        return false;
    }

    @Override
    protected final boolean isLoading() {
        return false;
    }

    @Override
    protected final boolean isShowing() {
        return false;
    }
}
