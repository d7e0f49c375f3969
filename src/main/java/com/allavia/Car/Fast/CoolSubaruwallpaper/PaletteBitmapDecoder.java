/*
 * Glide decoder that turns a stream into a Palette. The stream may hold raw image bytes or a
 * palette cached behind a leading zero byte, as PaletteResourceEncoder writes it. It peeks at the
 * first byte with mark and reset. A non-zero byte sends the stream to the bitmap decoder, and a
 * palette is generated from the bitmap with eight custom targets. A zero byte is consumed and the
 * rest goes to the palette decoder.
 */
package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteBitmapDecoder implements ResourceDecoder<InputStream, Palette> {

  /**
   * Reads the cached palette that follows the zero marker byte.
   */
  private final ResourceDecoder<InputStream, Palette> paletteDecoder;

  private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

  public PaletteBitmapDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder,
                              ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
    this.paletteDecoder = paletteDecoder;
    this.bitmapDecoder = bitmapDecoder;
  }

  private Resource<Palette> decodePalette(final InputStream source, final int width,
                             final int height) throws IOException {
    InputStream bis = source;
    if (!bis.markSupported()) {
      // Peeking needs mark and reset, which BufferedInputStream provides for any source.
      bis = new BufferedInputStream(source);
    }

    if (!bis.markSupported()) {
      throw new IllegalArgumentException("Cannot peek");
    }

    // a non-zero first byte means raw image data, a zero byte marks a cached palette
    bis.mark(1);
    // On an empty stream read returns -1, which is not 0, so an empty stream goes down the bitmap
    // branch.
    boolean newFormat = (bis.read() != 0);
    // The reset lets the bitmap decoder or the marker check below see the peeked byte again.
    bis.reset();

    if (newFormat) {
      Resource<Bitmap> bitmapResource = this.bitmapDecoder.decode(bis, width, height);
      try {
          Palette palette;
          Palette.Builder paletteBuilder = new Palette.Builder(bitmapResource.get());
          // clearTargets drops the builder's default targets, so only the eight custom ones are
          // matched.
          palette = paletteBuilder
                  .clearTargets()
                  .addTarget(CustomPaletteTargets.FIRST)
                  .addTarget(CustomPaletteTargets.SECOND)
                  .addTarget(CustomPaletteTargets.THIRD)
                  .addTarget(CustomPaletteTargets.FOURTH)
                  .addTarget(CustomPaletteTargets.FIFTH)
                  .addTarget(CustomPaletteTargets.SIXTH)
                  .addTarget(CustomPaletteTargets.SEVENTH)
                  .addTarget(CustomPaletteTargets.EIGHTH)
                  .generate();
          if (palette.getSwatches().isEmpty()) {
              // nothing found, so build again with the builder's filters cleared
              Palette.Builder fallbackBuilder = new Palette.Builder(bitmapResource.get())
                      .clearTargets()
                      .addTarget(CustomPaletteTargets.FIRST)
                      .addTarget(CustomPaletteTargets.SECOND)
                      .addTarget(CustomPaletteTargets.THIRD)
                      .addTarget(CustomPaletteTargets.FOURTH)
                      .addTarget(CustomPaletteTargets.FIFTH)
                      .addTarget(CustomPaletteTargets.SIXTH)
                      .addTarget(CustomPaletteTargets.SEVENTH)
                      .addTarget(CustomPaletteTargets.EIGHTH);
              // Without the default filter, near-black and near-white colours can become swatches,
              // so a mostly dark or light image can still yield some.
              fallbackBuilder.clearFilters();
              palette = fallbackBuilder.generate();
          }
          // The palette keeps only swatch colours, so the bitmap can be recycled in the finally
          // block even on success.
          return new SimpleResource<>(palette);
      } finally {
        // release the decoded bitmap
        bitmapResource.recycle();
      }
    } else {
      // Consumes the zero marker, which is read again after the reset; any other value is
      // rejected.
      int magic = bis.read();
      if (magic != 0) {
        throw new IOException("Cannot read palette magic.");
      }
      return this.paletteDecoder.decode(bis, width, height);
    }
  }

  @Override
  public final Resource<Palette> decode(InputStream source, final int width, final int height) throws IOException {
    return this.decodePalette(source, width, height);
  }

  @Override
  public final String getId() {
    // Glide includes this id in its cache keys.
    return PaletteBitmapDecoder.class.getSimpleName();
  }
}
