package com.allavia.Car.Fast.CoolSubaruwallpaper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

final class SerializablePalette implements Serializable {

  private static final Map<String, android.support.v7.d.c> keysByName = new HashMap<>();

  static {
    keysByName.put(swatchKey(android.support.v7.d.c.b), android.support.v7.d.c.b);
    keysByName.put(swatchKey(android.support.v7.d.c.a), android.support.v7.d.c.a);
    keysByName.put(swatchKey(android.support.v7.d.c.c), android.support.v7.d.c.c);
    keysByName.put(swatchKey(android.support.v7.d.c.e), android.support.v7.d.c.e);
    keysByName.put(swatchKey(android.support.v7.d.c.f), android.support.v7.d.c.f);
    keysByName.put(swatchKey(android.support.v7.d.c.d), android.support.v7.d.c.d);
    keysByName.put(swatchKey(CustomPaletteTargets.FIRST), CustomPaletteTargets.FIRST);
    keysByName.put(swatchKey(CustomPaletteTargets.SECOND), CustomPaletteTargets.SECOND);
    keysByName.put(swatchKey(CustomPaletteTargets.THIRD), CustomPaletteTargets.THIRD);
    keysByName.put(swatchKey(CustomPaletteTargets.FOURTH), CustomPaletteTargets.FOURTH);
    keysByName.put(swatchKey(CustomPaletteTargets.FIFTH), CustomPaletteTargets.FIFTH);
    keysByName.put(swatchKey(CustomPaletteTargets.SIXTH), CustomPaletteTargets.SIXTH);
    keysByName.put(swatchKey(CustomPaletteTargets.SEVENTH), CustomPaletteTargets.SEVENTH);
    keysByName.put(swatchKey(CustomPaletteTargets.EIGHTH), CustomPaletteTargets.EIGHTH);
  }

  android.support.v7.d.b palette;

  public SerializablePalette(final android.support.v7.d.b data) {
    this.palette = data;
  }

  private static String swatchKey(android.support.v7.d.c swatch) {
    return swatch.j
            + "_" + swatch.i[2]
            + "_" + swatch.i[1]
            + "_" + swatch.h[0]
            + "_" + swatch.h[1]
            + "_" + swatch.h[2]
            + "_" + swatch.i[0]
            + "_" + swatch.g[0]
            + "_" + swatch.g[1]
            + "_" + swatch.g[2];
  }
}
