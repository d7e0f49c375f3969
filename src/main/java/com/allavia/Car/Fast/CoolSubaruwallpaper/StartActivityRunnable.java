/*
 * Wraps a startActivity call in a Runnable so it can run later; the context and intent are held
 * strongly until then.
 */
package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.content.Context;
import android.content.Intent;

public final class StartActivityRunnable implements Runnable {

    private final Context context;
    private final Intent intent;

    public StartActivityRunnable(final Context context, final Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void run() {
        this.context.startActivity(this.intent);
    }

}
