/*
 * Glide target that hands a loaded palette to a PaletteCallback instead of showing it in a view.
 * Both sides are fixed at Integer.MIN_VALUE, which is Glide's SIZE_ORIGINAL value, so the load is
 * requested at the source's own size.
 */
package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.graphics.drawable.Drawable;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

/**
 * Custom target used to load palettes instead of images.
 */
public final class PaletteTarget extends BaseTarget<Palette> {
    private final int width;
    private final int height;
    PaletteCallback callback;

    public PaletteTarget(final PaletteCallback callback) {
        this.callback = callback;
        width = Integer.MIN_VALUE;
        height = Integer.MIN_VALUE;
    }

    @Override
    public final void getSize(SizeReadyCallback cb) {
        // Both fields are SIZE_ORIGINAL, which Util.isValidDimensions accepts, so the check passes
        // and onSizeReady receives the original-size marker.
        if (!Util.isValidDimensions(this.width, this.height)) {
            throw new IllegalArgumentException("Width and height must both be > 0"
                + " or Target#SIZE_ORIGINAL, but given width: " + this.width + " and height: "
                + this.height + ", either provide dimensions in the constructor"
                + " or call override()");
        }
        cb.onSizeReady(this.width, this.height);
    }

    @Override
    public final void onResourceReady(final Palette resource, final GlideAnimation transition) {
        // With no callback the palette is dropped.
        if (this.callback != null) {
            this.callback.onPalette(resource);
        }
    }

    @Override
    public final void onLoadFailed(Exception e, final Drawable errorDrawable) {
        // Only defers to BaseTarget; a failed load never reaches the callback.
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
    }
}
