package com.allavia.Car.Fast.CoolSubaruwallpaper;

/**
 * Marks the app's loaders.
 */
public interface BaseLoader {
}
