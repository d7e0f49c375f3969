package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.app.Application;

/**
 * The app's Application, named in the manifest; gives code without a Context the running one.
 */
public class AndromoApplication extends Application {

    private static AndromoApplication instance;

    /**
     * Null until Application.onCreate has run, so callers must not use it earlier.
     */
    public static AndromoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
