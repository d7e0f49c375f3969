package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.MenuItem;

/**
 * Menu handling and saved state shared by the screens.
 */
public final class MenuActions {

    /**
     * The tests read this key too; renaming it loses any index already saved under the old key.
     */
    static final String SAVED_INDEX_KEY = "saved_index";

    /**
     * Handles the up/home item by closing the screen; false for any other item.
     */
    public static boolean handleOptionsItem(final Activity activity, final MenuItem item) {
        // Only home is handled here; any other item is left to the caller.
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }

    /**
     * The saved index from the default preferences, -1 when none is saved.
     */
    public static int loadSavedIndex(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(SAVED_INDEX_KEY, -1);
    }
}
