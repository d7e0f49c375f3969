package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.concurrent.atomic.AtomicInteger;

public final class RequestCodeManager {

    /**
     * Zero means not yet initialised. initRequestCode loads a value only while it is still zero.
     */
    private static final AtomicInteger requestCode = new AtomicInteger(0);
    /**
     * Kept in memory only. It starts at 0, so the first save after start-up writes whenever the
     * counter is non-zero.
     */
    private static int savedRequestCode = 0;

    /**
     * Init the request code counter from the persisted value, or use the current time if no
     * value has been persisted.
     *
     * @param context
     */
    public static void initRequestCode(final Context context) {
        if (RequestCodeManager.requestCode.get() == 0) {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // If preferences are unavailable, the counter stays at 0.
            if (prefs != null) {
                // use persisted code if there is one
                int lastRequestCode = prefs.getInt("last_request_code", 0);
                if (lastRequestCode != 0) {
                    // set value from prefs
                    RequestCodeManager.requestCode.set(lastRequestCode);
                } else {
                    // use current time as the initial number
                    final long currentTime = System.currentTimeMillis();
                    // Keeps the low 32 bits of the time, so the starting value may be negative.
                    lastRequestCode = (int) (currentTime & 0x00000000FFFFFFFF);
                    RequestCodeManager.requestCode.set(lastRequestCode);
                }
            }
        }
    }

    /**
     * Save the current request code to the persisted store.
     *
     * @param context
     */
    public static void saveRequestCode(final Context context) {
        // only save if our value has changed
        if (RequestCodeManager.requestCode.get() != RequestCodeManager.savedRequestCode) {
            // The saved value is always non-zero, so initRequestCode can use 0 to mean nothing
            // saved.
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            if (prefs != null) {
                // make sure we save a value of at least 1
                if (RequestCodeManager.requestCode.get() == 0) {
                    RequestCodeManager.requestCode.incrementAndGet();
                }
                prefs.edit().putInt("last_request_code", RequestCodeManager.requestCode.get()).apply();
                RequestCodeManager.savedRequestCode = RequestCodeManager.requestCode.get();
            }
        }
    }

}
