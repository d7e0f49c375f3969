package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: applies the theme the manifest gives the screen, sets up its content
 * view and title, and starts its ads when the screen shows them.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Tells whether a promotion is enabled; the key "none" names no promotion.
     */
    public static final class AppHelper {
        /**
         * A null key and "none" both count as disabled; the comparison is case-sensitive.
         */
        public final boolean checkEnabled(final Context context, final String key) {
            return key != null && !"none".equals(key);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before the window is created in super.onCreate.
        setTheme(getActivityTheme());
        super.onCreate(savedInstanceState);
    }

    /**
     * The theme the manifest gives this activity, or the application's theme when it names none.
     */
    protected int getActivityTheme() {
        try {
            return getPackageManager().getActivityInfo(getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only when the package manager cannot find this component; the application's
            // theme stands in.
            return getApplicationInfo().theme;
        }
    }

    public abstract String[] getActivityClasses();

    protected abstract String getActivityTitle();

    protected abstract String getScreenName();

    protected abstract boolean isPromoEnabled();

    protected abstract void setupContentView();

    protected abstract boolean shouldShowAds();

    /**
     * Starts the screen's ads; screens that show ads override it with their own placements.
     */
    public void initAds() {
        // no placement of its own
    }

    /**
     * The content view comes first so an initAds override can find the screen's views; ads start
     * only when shouldShowAds allows.
     */
    protected void setupActivity() {
        setupContentView();
        setTitle(getActivityTitle());
        if (shouldShowAds()) {
            initAds();
        }
    }
}
