package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

/**
 * Glide module that sets the decode format to ARGB_8888 instead of the lower-memory default.
 */
public class GlideConfiguration implements GlideModule {
	@Override
	public final void applyOptions(final Context context, final GlideBuilder builder) {
		builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
	}

	@Override
	public final void registerComponents(final Context context, final Glide glide) {
		// no components of its own: palettes are decoded through the Palette* classes directly
	}
}
