/*
 * Writes a palette with Java serialization by wrapping it in SerializablePalette, whose
 * writeObject stores swatches and target keys. Returns false if writing fails.
 */
package com.allavia.Car.Fast.CoolSubaruwallpaper;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteObjectEncoder implements ResourceEncoder<Palette> {

  @Override
  public final boolean encode(final Resource<Palette> data, final OutputStream os) {
    return serialize(data, os);
  }

  private static boolean serialize(Resource<Palette> data, OutputStream os) {
    final SerializablePalette toSerialize = new SerializablePalette(data.get());
    try {
      final ObjectOutputStream objectOutputStream = new ObjectOutputStream(os);
      objectOutputStream.writeObject(toSerialize);
      // The flush pushes buffered object data to os. The stream is not closed, so os stays open
      // for the caller.
      objectOutputStream.flush();
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  @Override
  public final String getId() {
    return PaletteObjectEncoder.class.getSimpleName();
  }
}
