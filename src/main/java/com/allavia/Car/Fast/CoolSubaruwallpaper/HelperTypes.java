package com.allavia.Car.Fast.CoolSubaruwallpaper;

/**
 * Kinds of ad helper.
 */
public final class HelperTypes {

    /**
     * Zero is the only helper kind defined in this class.
     */
    public static final int NOOP = 0;
}
