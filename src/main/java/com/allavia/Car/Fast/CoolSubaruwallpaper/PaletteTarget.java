package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.graphics.drawable.Drawable;

/**
 * Custom target used to load palettes instead of images.
 */
public final class PaletteTarget extends com.bumptech.glide.f.b.a{
    private final int width;
    private final int height;
    PaletteCallback callback;

    public PaletteTarget(PaletteCallback callback) {
        this(callback, (byte)0);
    }

    private PaletteTarget(final PaletteCallback callback, byte unused) {
        this.callback = callback;
        width = Integer.MIN_VALUE;
        height = Integer.MIN_VALUE;
    }

    @Override
    public final void a(com.bumptech.glide.f.b.g cb) {
        if (!com.bumptech.glide.h.h.a(this.width, this.height)) {
            throw new IllegalArgumentException("Width and height must both be > 0"
                + " or Target#SIZE_ORIGINAL, but given width: " + this.width + " and height: "
                + this.height + ", either provide dimensions in the constructor"
                + " or call override()");
        }
        cb.a(this.width, this.height);
    }

    @Override
    public final void a(final Object resource, final com.bumptech.glide.f.a.c transition) {
        android.support.v7.d.b palette = (android.support.v7.d.b) resource;
        if (this.callback != null) {
            this.callback.onPalette(palette);
        }
    }

    @Override
    public final void a(Exception e, final Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }

    @Override
    public final void b(Drawable placeholder) {
        super.b(placeholder);
    }
}
