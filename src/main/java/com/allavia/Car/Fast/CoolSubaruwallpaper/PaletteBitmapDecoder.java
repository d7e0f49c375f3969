package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteBitmapDecoder implements com.bumptech.glide.load.e {

  private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> palettePatternDecoder;

  private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

  public PaletteBitmapDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> palettePatternDecoder,
                              com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
    this.palettePatternDecoder = palettePatternDecoder;
    this.bitmapDecoder = bitmapDecoder;
  }

  private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodePalette(final InputStream source, final int width,
                             final int height) throws IOException {
    InputStream bis = source;
    if (!bis.markSupported()) {
      bis = new BufferedInputStream(source);
    }

    if (!bis.markSupported()) {
      throw new IllegalArgumentException("Cannot peek");
    }

    // a non-zero first byte means raw image data, a zero byte marks a cached palette
    bis.mark(1);
    boolean newFormat = (bis.read() != 0);
    bis.reset();

    if (newFormat) {
      com.bumptech.glide.load.b.l<Bitmap> bitmapResource = this.bitmapDecoder.a(bis, width, height);
      try {
          android.support.v7.d.b palette1;
          android.support.v7.d.b.a paletteBuilder = new android.support.v7.d.b.a(bitmapResource.a());
          palette1 = paletteBuilder
                  .a()
                  .a(CustomPaletteTargets.FIRST)
                  .a(CustomPaletteTargets.SECOND)
                  .a(CustomPaletteTargets.THIRD)
                  .a(CustomPaletteTargets.FOURTH)
                  .a(CustomPaletteTargets.FIFTH)
                  .a(CustomPaletteTargets.SIXTH)
                  .a(CustomPaletteTargets.SEVENTH)
                  .a(CustomPaletteTargets.EIGHTH)
                  .b();
          if (palette1.a.isEmpty()) {
              // nothing found, so build again with the builder's list cleared
              android.support.v7.d.b.a fallbackBuilder = new android.support.v7.d.b.a(bitmapResource.a())
                      .a()
                      .a(CustomPaletteTargets.FIRST)
                      .a(CustomPaletteTargets.SECOND)
                      .a(CustomPaletteTargets.THIRD)
                      .a(CustomPaletteTargets.FOURTH)
                      .a(CustomPaletteTargets.FIFTH)
                      .a(CustomPaletteTargets.SIXTH)
                      .a(CustomPaletteTargets.SEVENTH)
                      .a(CustomPaletteTargets.EIGHTH);
              fallbackBuilder.a.clear();
              palette1 = fallbackBuilder.b();
          }
          return new c_2<>(palette1);
      } finally {
        // release the decoded bitmap
        bitmapResource.c();
      }
    } else {
      int magic = bis.read();
      if (magic != 0) {
        throw new IOException("Cannot read palette magic.");
      }
      return this.palettePatternDecoder.a(bis, width, height);
    }
  }

  @Override
  public final com.bumptech.glide.load.b.l a(Object source, final int width, final int height) throws IOException {
    return this.decodePalette((InputStream) source, width, height);
  }

  @Override
  public final String a() {
    return PaletteBitmapDecoder.class.getSimpleName();
  }
}
