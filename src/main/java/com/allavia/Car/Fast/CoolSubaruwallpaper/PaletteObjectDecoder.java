/*
 * Reads a palette written by PaletteObjectEncoder. Java deserialization yields a
 * SerializablePalette, whose rebuilt palette is wrapped as a Glide resource. The requested width
 * and height are ignored.
 */
package com.allavia.Car.Fast.CoolSubaruwallpaper;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteObjectDecoder implements ResourceDecoder<InputStream, Palette> {

  @Override
  public final Resource<Palette> decode(InputStream source, final int width, final int height) throws IOException {
    return deserialize(source);
  }

  @Override
  public final String getId() {
    return PaletteObjectDecoder.class.getSimpleName();
  }

  private static Resource<Palette> deserialize(InputStream decoded)
      throws IOException {
    try {
      final ObjectInputStream objectInputStream = new ObjectInputStream(decoded);
      // A wrong class, a failed cast or a bad stream all land in the catch and surface as one
      // IOException with the cause attached.
      final SerializablePalette serializable = (SerializablePalette) objectInputStream.readObject();
      return new SimpleResource<>(serializable.palette);
    } catch (final Exception e) {
      throw new IOException("Cannot read palette", e);
    }
  }
}
