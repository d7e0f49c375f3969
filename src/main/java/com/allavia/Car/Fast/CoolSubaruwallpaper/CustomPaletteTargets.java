package com.allavia.Car.Fast.CoolSubaruwallpaper;

import androidx.palette.graphics.Target;

/**
 * Eight palette targets, one for each eighth of the lightness range from dark to light; each takes
 * a swatch of its own.
 */
public final class CustomPaletteTargets {

    public static final Target FIRST = lightnessBand(0);
    public static final Target SECOND = lightnessBand(1);
    public static final Target THIRD = lightnessBand(2);
    public static final Target FOURTH = lightnessBand(3);
    public static final Target FIFTH = lightnessBand(4);
    public static final Target SIXTH = lightnessBand(5);
    public static final Target SEVENTH = lightnessBand(6);
    public static final Target EIGHTH = lightnessBand(7);

    /**
     * Band 2 accepts lightness 0.25 to 0.375 and aims at 0.3125; exclusive keeps one swatch from
     * filling two bands.
     */
    private static Target lightnessBand(final int band) {
        return new Target.Builder()
                .setMinimumLightness(band / 8f)
                .setTargetLightness((band + 0.5f) / 8f)
                .setMaximumLightness((band + 1) / 8f)
                .setExclusive(true)
                .build();
    }
}
