/*
 * Receives the loaded palette; PaletteTarget calls onPalette when Glide delivers it.
 */
package com.allavia.Car.Fast.CoolSubaruwallpaper;

public interface PaletteCallback {

    void onPalette(androidx.palette.graphics.Palette palette);

}
