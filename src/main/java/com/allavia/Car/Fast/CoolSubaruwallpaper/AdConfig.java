package com.allavia.Car.Fast.CoolSubaruwallpaper;

/**
 * Where in the app an ad may be placed.
 */
public final class AdConfig {

    /**
     * CONTENT is the only placement; showBanner passes it for every banner.
     */
    public enum Placement {
        CONTENT
    }
}
