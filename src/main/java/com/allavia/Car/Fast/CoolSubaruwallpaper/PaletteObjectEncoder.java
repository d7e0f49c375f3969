package com.allavia.Car.Fast.CoolSubaruwallpaper;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteObjectEncoder implements com.bumptech.glide.load.f {

  @Override
  public final boolean a(final Object data, final OutputStream os) {
    return serialize((com.bumptech.glide.load.b.l) data, os);
  }

  private static boolean serialize(com.bumptech.glide.load.b.l<android.support.v7.d.b> data, OutputStream os) {
    final SerializablePalette toSerialize = new SerializablePalette(data.a());
    try {
      final ObjectOutputStream objectOutputStream = new ObjectOutputStream(os);
      objectOutputStream.writeObject(toSerialize);
      objectOutputStream.flush();
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  @Override
  public final String a() {
    return PaletteObjectEncoder.class.getSimpleName();
  }
}
