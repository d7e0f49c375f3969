package com.allavia.Car.Fast.CoolSubaruwallpaper;

import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteObjectDecoder implements com.bumptech.glide.load.e {

  @Override
  public final com.bumptech.glide.load.b.l a(Object source, final int width, final int height) throws IOException {
    return deserialize((InputStream) source);
  }

  @Override
  public final String a() {
    return PaletteObjectDecoder.class.getSimpleName();
  }

  private static com.bumptech.glide.load.b.l<android.support.v7.d.b> deserialize(InputStream decoded)
      throws IOException {
    try {
      final ObjectInputStream objectInputStream = new ObjectInputStream(decoded);
      final SerializablePalette serializable = (SerializablePalette) objectInputStream.readObject();
      final com.bumptech.glide.load.b.l<android.support.v7.d.b>
          opb = new c_2<>(serializable.palette);
      return opb;
    } catch (final Exception e) {
      throw new IOException("Cannot read palette", e);
    }
  }
}
