/*
 * Adds no members to BaseLoader; it only introduces a separate type.
 */
package com.allavia.Car.Fast.CoolSubaruwallpaper;

public interface PaletteLoader extends BaseLoader {
}
