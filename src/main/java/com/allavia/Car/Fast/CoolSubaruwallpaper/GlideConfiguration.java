package com.allavia.Car.Fast.CoolSubaruwallpaper;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Glide module that sets the decode format to ARGB_8888 instead of the lower-memory default.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a {
	@Override
	public final void a(final f_2 builder) {
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}
