package com.allavia.Car.Fast.CoolSubaruwallpaper;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Encodes a palette resource to an {@link OutputStream}.
 */
public class PaletteResourceEncoder implements ResourceEncoder<Palette> {

  private final ResourceEncoder<Palette> encoder;

  /**
   * Initializes the encoder with the delegate that writes the palette itself.
   */
  public PaletteResourceEncoder(ResourceEncoder<Palette> encoder) {
    this.encoder = encoder;
  }

  /**
   * Writes a zero marker byte, and then delegates to {@link PaletteResourceEncoder#encoder} to
   * encode the palette to the output stream.
   *
   * @param data   The wrapper containing the palette.
   * @param os     The {@link OutputStream} to write to.
   */
  private boolean encodePalette(Resource<Palette> data, OutputStream os) {

    try {
      // The zero byte must come first: PaletteBitmapDecoder reads it to tell a cached palette from
      // raw image data. The caller owns os, and it is not closed here.
      os.write(0);
      return this.encoder.encode(data, os);
    } catch (IOException e) {
      // just in case the os throws an error
      return false;
    }
  }

  @Override
  public final String getId() {
    return PaletteResourceEncoder.class.getSimpleName();
  }

  @Override
  public final boolean encode(final Resource<Palette> data, final OutputStream os) {
    return encodePalette(data, os);
  }
}
