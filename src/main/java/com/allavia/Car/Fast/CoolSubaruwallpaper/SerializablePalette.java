/*
 * Makes a Palette Java-serializable: the palette field is transient, and custom writeObject and
 * readObject store it as swatches plus target keys. On reading, the swatches are fed back to
 * Palette.Builder. Each key is looked up in a static map of six standard and eight custom targets,
 * so only targets in that map can be read back; any other key fails with IOException.
 */
package com.allavia.Car.Fast.CoolSubaruwallpaper;

import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SerializablePalette implements Serializable {

  /**
   * The map is keyed by swatchKey, so two targets with identical parameters share a key and the
   * later put wins.
   */
  private static final Map<String, Target> keysByName = new HashMap<>();

  static {
    keysByName.put(swatchKey(Target.VIBRANT), Target.VIBRANT);
    keysByName.put(swatchKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
    keysByName.put(swatchKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
    keysByName.put(swatchKey(Target.MUTED), Target.MUTED);
    keysByName.put(swatchKey(Target.DARK_MUTED), Target.DARK_MUTED);
    keysByName.put(swatchKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
    keysByName.put(swatchKey(CustomPaletteTargets.FIRST), CustomPaletteTargets.FIRST);
    keysByName.put(swatchKey(CustomPaletteTargets.SECOND), CustomPaletteTargets.SECOND);
    keysByName.put(swatchKey(CustomPaletteTargets.THIRD), CustomPaletteTargets.THIRD);
    keysByName.put(swatchKey(CustomPaletteTargets.FOURTH), CustomPaletteTargets.FOURTH);
    keysByName.put(swatchKey(CustomPaletteTargets.FIFTH), CustomPaletteTargets.FIFTH);
    keysByName.put(swatchKey(CustomPaletteTargets.SIXTH), CustomPaletteTargets.SIXTH);
    keysByName.put(swatchKey(CustomPaletteTargets.SEVENTH), CustomPaletteTargets.SEVENTH);
    keysByName.put(swatchKey(CustomPaletteTargets.EIGHTH), CustomPaletteTargets.EIGHTH);
  }

  transient Palette palette;

  public SerializablePalette(final Palette data) {
    this.palette = data;
  }

  /**
   * The key is every tuning value of the target joined by underscores, in the form
   * isExclusive_populationWeight_lightnessWeight_…, so targets match by their parameters rather
   * than by identity.
   */
  private static String swatchKey(Target swatch) {
    return swatch.isExclusive()
            + "_" + swatch.getPopulationWeight()
            + "_" + swatch.getLightnessWeight()
            + "_" + swatch.getMinimumLightness()
            + "_" + swatch.getTargetLightness()
            + "_" + swatch.getMaximumLightness()
            + "_" + swatch.getSaturationWeight()
            + "_" + swatch.getMinimumSaturation()
            + "_" + swatch.getTargetSaturation()
            + "_" + swatch.getMaximumSaturation();
  }

  /**
   * Palette is not Serializable: its swatches (colour and population) are written, then the key of
   * each of its targets, in order.
   */
  private void writeObject(final ObjectOutputStream out) throws IOException {
    final List<Palette.Swatch> swatches = palette.getSwatches();
    // Each count precedes its list so readObject knows how many entries to read.
    out.writeInt(swatches.size());
    for (Palette.Swatch swatch : swatches) {
      out.writeInt(swatch.getRgb());
      out.writeInt(swatch.getPopulation());
    }
    final List<Target> targets = palette.getTargets();
    out.writeInt(targets.size());
    for (Target target : targets) {
      out.writeUTF(swatchKey(target));
    }
  }

  /**
   * Rebuilds the palette from the written swatches and the targets named by their keys.
   */
  private void readObject(final ObjectInputStream in) throws IOException {
    // Must read in exactly writeObject's order: swatch count, rgb and population pairs, target
    // count, then keys.
    final int swatchCount = in.readInt();
    final List<Palette.Swatch> swatches = new ArrayList<>(swatchCount);
    for (int i = 0; i < swatchCount; i++) {
      final int rgb = in.readInt();
      // The rgb is read into a local first, so it comes before the population, as it was written.
      swatches.add(new Palette.Swatch(rgb, in.readInt()));
    }
    final Palette.Builder builder = new Palette.Builder(swatches);
    final int targetCount = in.readInt();
    for (int i = 0; i < targetCount; i++) {
      final String key = in.readUTF();
      final Target target = keysByName.get(key);
      if (target == null) {
        throw new IOException("Unknown palette target " + key);
      }
      builder.addTarget(target);
    }
    // Generating assigns the restored swatches to the restored targets again.
    this.palette = builder.generate();
  }
}
