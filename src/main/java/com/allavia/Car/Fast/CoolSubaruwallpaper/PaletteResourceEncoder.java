package com.allavia.Car.Fast.CoolSubaruwallpaper;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Encodes a palette resource to an {@link OutputStream}.
 */
public class PaletteResourceEncoder implements com.bumptech.glide.load.f {

  private final com.bumptech.glide.load.f<android.support.v7.d.b> encoder;

  /**
   * Initializes the encoder with the delegate that writes the palette itself.
   */
  public PaletteResourceEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> encoder) {
    this.encoder = encoder;
  }

  /**
   * Writes a zero marker byte, and then delegates to {@link PaletteResourceEncoder#encoder} to
   * encode the palette to the output stream.
   *
   * @param data   The wrapper containing the palette.
   * @param os     The {@link OutputStream} to write to.
   */
  private boolean encodePalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> data, OutputStream os) {

    try {
      os.write(0);
      return this.encoder.a(data, os);
    } catch (IOException e) {
      // just in case the os throws an error
      return false;
    }
  }

  @Override
  public final String a() {
    return PaletteResourceEncoder.class.getSimpleName();
  }

  @Override
  public final boolean a(final Object data, final OutputStream os) {
    return encodePalette((com.bumptech.glide.load.b.l) data, os);
  }
}
