/*
 * Builds a rectangle drawable painted with a vertical alpha gradient in one base colour and keeps
 * it in a small LRU cache. Every call after the first returns the same Drawable instance, shared
 * by all callers. The gradient's stops ramp from fully transparent at the top to the base colour's
 * own alpha at the bottom.
 */
package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientDrawableCache {

    private static final LruCache<Integer, Drawable> drawableCache = new LruCache<>(10);

    public static Drawable getGradientDrawable() {
        // The key is fixed, so the cache only ever holds this one entry.
        final int cacheKey = -1526726204;
        Drawable drawable = GradientDrawableCache.drawableCache.get(cacheKey);
        if (drawable != null) {
            return drawable;
        }

        // create the drawable
        final int steps = 12;
        final PaintDrawable paintDrawable = new PaintDrawable();
        paintDrawable.setShape(new RectShape());
        final int[] colors = new int[steps];
        final int baseRgb = -452984832;
        final int baseAlpha = Color.alpha(baseRgb);
        final int red = Color.red(baseRgb);
        final int green = Color.green(baseRgb);
        final int blue = Color.blue(baseRgb);
        for (int i = 0; i < steps; i++) {
            float f = (float) i / (steps - 1);
            // Cubing keeps the top mostly clear and bunches the opacity near the bottom. With 12
            // stops, stop 6 gets f = (6/11)^3 ≈ 0.16 of the base alpha, while stop 0 gets none and
            // stop 11 gets all of it.
            f = (float) Math.pow(f, 3);
            f = Math.min(1f, f);
            f = Math.max(0f, f);
            colors[i] = Color.argb((int) (baseAlpha * f), red, green, blue);
        }
        // gradient runs from top to bottom
        final float startX = 0f;
        final float startY = 0f;
        final float endX = 0f;
        final float endY = 1f;
        paintDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public final Shader resize(int width, int height) {
                // ShapeDrawable calls resize with its bounds size, so the gradient spans the full
                // height at whatever size the drawable is drawn. CLAMP extends the end colours
                // past the gradient line.
                return new LinearGradient(width * startX, height * startY,
                        width * endX, height * endY, colors, null, Shader.TileMode.CLAMP);
            }
        });

        // put drawable into cache
        drawable = paintDrawable;
        GradientDrawableCache.drawableCache.put(cacheKey, drawable);

        // return drawable
        return drawable;
    }

}
