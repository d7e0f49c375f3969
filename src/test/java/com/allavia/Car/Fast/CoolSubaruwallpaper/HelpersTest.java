/*
 * Robolectric tests for the dashboard base screen and the request code counter. A nested Dashboard
 * subclass fills in the abstract hooks so that the base's options menu, up handling and action bar
 * setup can run, and a static flag chooses whether the bar title is hidden. Before each test, the
 * counter's private static fields are reset by reflection. The tests then check how
 * initRequestCode seeds the counter from preferences or from the clock, and when saveRequestCode
 * writes it back.
 */
package com.allavia.Car.Fast.CoolSubaruwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

/** The dashboard base screen's menu and bar, and the request code counter. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /** A dashboard as a screen of the app would define it; none of the app's screens is one. */
    public static class Dashboard extends DashboardActivity {
        /**
         * Static so a test can set it before Robolectric constructs the activity; each test
         * assigns it first, because the value outlives the test that set it.
         */
        static boolean hideActionBar;

        @Override
        public String[] getActivityClasses() {
            // Any existing class-list resource serves; these tests use only the menu and the bar.
            return getResources().getStringArray(R.array.activity_000_classes);
        }

        @Override
        protected String getActivityTitle() {
            return "Dashboard";
        }

        @Override
        protected String getScreenName() {
            return "Dashboard";
        }

        @Override
        protected boolean isPromoEnabled() {
            return false;
        }

        /**
         * Left empty because the tests never look at the screen's content.
         */
        @Override
        protected void setupContentView() {
        }

        @Override
        protected boolean shouldHideActionBar() {
            return hideActionBar;
        }

        @Override
        protected boolean shouldShowAds() {
            return true;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    @Before
    public void resetRequestCodes() throws Exception {
        // the counter is static; each test starts it afresh as a new process would
        Field code = RequestCodeManager.class.getDeclaredField("requestCode");
        // Both fields are private, so access must be opened before they are read or written.
        code.setAccessible(true);
        ((AtomicInteger) code.get(null)).set(0);
        Field saved = RequestCodeManager.class.getDeclaredField("savedRequestCode");
        saved.setAccessible(true);
        // savedRequestCode is a plain int and is set with setInt, while requestCode is an
        // AtomicInteger reset in place.
        saved.setInt(null, 0);
    }

    @Test
    public void dashboardSharesTheAppAndGoesUp() {
        Dashboard.hideActionBar = false;
        Dashboard activity = Robolectric.buildActivity(Dashboard.class).setup().get();
        // With the flag off, the support action bar keeps its title shown.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE) != 0);

        // The share text is the app name, a space and the store URL ending in the package id, so
        // checking prefix and suffix covers it.
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(activity.getString(R.string.app_name)));
        assertTrue(text, text.endsWith("details?id=" + activity.getPackageName()));

        // Home returns true and finishes the activity; any other item falls through to false, as
        // the next test shows with captions.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dashboardCanHideTheBarTitle() {
        Dashboard.hideActionBar = true;
        Dashboard activity = Robolectric.buildActivity(Dashboard.class).setup().get();

        ActionBar bar = activity.getSupportActionBar();
        assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
        // The dashboard does not handle captions, so the handler reports false.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
    }

    @Test
    public void requestCodeStartsFromTheSavedOneAndSavesOnlyAChange() {
        // Clearing preferences after init means the next save must write the value back, which
        // shows that the counter holds 1234 in memory.
        prefs.edit().putInt("last_request_code", 1234).commit();
        RequestCodeManager.initRequestCode(context);
        prefs.edit().clear().commit();

        RequestCodeManager.saveRequestCode(context);
        assertEquals(1234, prefs.getInt("last_request_code", 0));

        // The counter has not moved since the last save, so the stored 99 stays; a write would
        // have put back 1234.
        prefs.edit().putInt("last_request_code", 99).commit();
        RequestCodeManager.saveRequestCode(context);
        assertEquals(99, prefs.getInt("last_request_code", 0));
    }

    @Test
    public void requestCodeStartsFromTheTimeWhenNoneIsSaved() {
        // With nothing saved, init seeds the counter from the clock cast to int, so the saved
        // value falls between the two readings taken around it.
        int before = (int) System.currentTimeMillis();
        RequestCodeManager.initRequestCode(context);
        int after = (int) System.currentTimeMillis();

        RequestCodeManager.saveRequestCode(context);
        int saved = prefs.getInt("last_request_code", 0);
        assertTrue(saved + " not in " + before + ".." + after, saved >= before && saved <= after);
    }
}
