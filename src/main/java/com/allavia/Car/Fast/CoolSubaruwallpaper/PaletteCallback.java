package com.allavia.Car.Fast.CoolSubaruwallpaper;

public interface PaletteCallback {

    void onPalette(android.support.v7.d.b palette);

}
