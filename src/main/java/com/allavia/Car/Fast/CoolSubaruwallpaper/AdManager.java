package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The app's ad front. This build holds only the disabled helpers, so no ad is ever shown and the
 * ad layouts are hidden.
 */
public final class AdManager {

    /**
     * Every banner goes through this one helper; whether its showAds returns true decides whether
     * the layout stays visible.
     */
    private static final AdViewHelperBase bannerHelper = new DisabledBannerAdHelper();

    public static void showBanner(final Activity activity, final LinearLayout adLayout) {
        loadAds(activity, adLayout, AdConfig.Placement.CONTENT);
    }

    public static void loadAds(final Activity activity, final LinearLayout adLayout,
                               final AdConfig.Placement placement) {
        // A null layout is skipped entirely, and at most one ad is asked for.
        if (adLayout != null && !bannerHelper.showAds(activity, adLayout, 1)) {
            // nothing to show, so the empty layout takes no room
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called once a screen's content is in place; the disabled build has nothing to prepare.
     */
    public static void onContentCreated() {
        // no-op
    }
}
